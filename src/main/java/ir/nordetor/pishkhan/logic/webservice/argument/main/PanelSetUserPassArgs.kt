/*
 * Carries the package name, panel id, panel username and panel password, each written by Gson
 * under its snake_case key.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.main

import com.google.gson.annotations.SerializedName

data class PanelSetUserPassArgs(
	@SerializedName("package_name") val packageName: String,
	@SerializedName("panel_id") val panelId: String,
	@SerializedName("panel_username") val panelUsername: String,
	@SerializedName("panel_password") val panelPassword: String,
)
