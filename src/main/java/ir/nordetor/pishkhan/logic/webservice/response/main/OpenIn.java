/*
 * Lists two lowercase constants, webview and browser; valueOf matches only these exact names and
 * is case-sensitive.
 */
package ir.nordetor.pishkhan.logic.webservice.response.main;

public enum OpenIn {
    webview,
    browser;

    OpenIn() {
    }
}
