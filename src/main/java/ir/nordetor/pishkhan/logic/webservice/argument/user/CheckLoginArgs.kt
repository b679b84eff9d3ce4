/*
 * Bundles imei, package name and current version, which Gson maps to snake_case keys such as
 * current_version.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class CheckLoginArgs(
    @SerializedName("imei") val imei: String,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("current_version") val currentVersion: String,
)
