/*
 * Holds, as compile-time constants, the header strings that the IWebService annotations also spell
 * out literally.
 */
package ir.nordetor.pishkhan.logic.webservice;

/**
 * A {Constants} file for [IWebService]
 */
public final class IWebServiceKt {
    public static final String CONTENT_TYPE = "Content-Type: application/json";
    public static final String TOKEN = "Authorization";
    public static final String CLIENT_VERSION = "X-Client-Version: Android_3";
}
