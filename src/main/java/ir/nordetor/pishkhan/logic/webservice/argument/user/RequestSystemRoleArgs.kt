/*
 * Uses the same two keys as RequestAppRoleArgs, package_name and reason_description, both holding
 * strings.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class RequestSystemRoleArgs(
    @SerializedName("package_name") val packageName: String,
    @SerializedName("reason_description") val reasonDescription: String,
)
