/*
 * Exception carrying a nullable code and message; BaseActivity treats code 401 specially.
 */
package ir.nordetor.pishkhan.logic.webservice.base

data class WebserviceException(val code: Int?, override val message: String?) : Exception()
