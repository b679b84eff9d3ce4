package ir.nordetor.pishkhan.logic.webservice.base;

import okhttp3.OkHttpClient;

/**
 * Holds the backend base URL and builds the HTTP client every call goes through.
 */
public class BaseWebServiceManager {
    /**
     * The one base URL setting; every IWebService path is relative to it, so it ends in "/".
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * A slow server ends in SocketTimeoutException, which BaseActivity reports.
     */
    public static OkHttpClient createHttpClient() {
        // Each call builds its own client with OkHttp's defaults, so no connection pool or cache
        // is shared between calls.
        return new OkHttpClient();
    }
}
