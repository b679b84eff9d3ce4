/*
 * Wraps one refresh string, whose JSON key follows the property name.
 */
package ir.nordetor.pishkhan.logic.webservice.argument.token

data class RequestTokenArgs(
    val refresh: String
)
