/*
 * Carries a comment submission as a Gson-serialized body, mapping each property to its snake_case
 * JSON key.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.user

import com.google.gson.annotations.SerializedName

data class SendCommentArgs(
    @SerializedName("types") val types:String,
    @SerializedName("message") val message:String,
    @SerializedName("package_name") val packageName:String,
    @SerializedName("current_version") val currentVersion:String
)
