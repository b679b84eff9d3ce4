/*
 * Bundles confirm code, client id, scope and client name, each mapped by Gson to its snake_case
 * JSON key.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class RegisterUserArgs(
	@SerializedName("confirm_code") val confirmCode: String,
	@SerializedName("client_id") val clientId: String,
	@SerializedName("scope") val scope: String,
	@SerializedName("client_name") val clientName: String,
)
