/*
 * Pairs a package name with a reason description, serialized under package_name and
 * reason_description.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class RequestAppRoleArgs(
    @SerializedName("package_name") val packageName: String,
    @SerializedName("reason_description") val reasonDescription: String,
)
