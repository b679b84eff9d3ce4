/*
 * Exception signalling failed connectivity, with a default English message when none is given.
 */
package ir.nordetor.pishkhan.logic.webservice.base

data class NetworkConnectionException(override val message: String = "Internet connection failed!") : Exception()
