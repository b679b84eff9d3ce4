/*
 * Carries a single user client key, serialized by Gson as user_client_key.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class RefreshFirebaseTokenArgs(
	@SerializedName("user_client_key") val userClientKey: String
)
