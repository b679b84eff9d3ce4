/*
 * Enumerates the supported languages, each holding the code that LocaleHelper turns into a Locale.
 */
package app.common.base.logic.locale;

public enum Language
{
    EN("en"),
    FA("fa");
    
    public final String code;
    
    private Language(final String code) {
        this.code = code;
    }
}
