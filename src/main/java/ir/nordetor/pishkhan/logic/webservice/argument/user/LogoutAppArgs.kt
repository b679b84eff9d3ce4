/*
 * Holds the same three Gson-keyed fields as CheckLoginArgs: imei, package_name and
 * current_version.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class LogoutAppArgs(
	@SerializedName("imei") val imei: String,
	@SerializedName("package_name") val packageName: String,
	@SerializedName("current_version") val currentVersion: String
)
