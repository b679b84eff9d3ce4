/*
 * Supplies the name of the file that PreferenceManager stores its values in.
 */
package ir.nordetor.pishkhan.model.pref;

public final class PreferenceManagerKt {
    /**
     * Const[FILE_NAME].ReturnType[String].
     */
    public static final String FILE_NAME = PreferenceManager.class.getName() + ".v1";

    public static final String getFILE_NAME() {
        return FILE_NAME;
    }
}
