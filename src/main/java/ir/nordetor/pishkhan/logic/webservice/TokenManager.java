/*
 * Keeps one process-wide token in a static field, set through setToken and read back through
 * INSTANCE.token().
 */
package ir.nordetor.pishkhan.logic.webservice;

public final class TokenManager {
    public static String token;

    public static final TokenManager INSTANCE = new TokenManager();

    public static void setToken(String value) { token = value; }
    public final String token() { return token; }
}
