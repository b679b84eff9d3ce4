/*
 * Holds the database file name, used both to build the database and to check whether its file
 * exists.
 */
package ir.nordetor.pishkhan.model.db;

public final class AppDatabaseKt {
    public static final String DATABASE_NAME = "basic-sample-db";

    public static final String getDATABASE_NAME() {
        return DATABASE_NAME;
    }
}
