/*
 * Holds package name and current version, serialized by Gson as package_name and current_version.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class RequestRegisterUserArgs(
	@SerializedName("package_name") val packageName: String,
	@SerializedName("current_version") val currentVersion: String,
)
