package ir.nordetor.pishkhan.model.db.base;

import a.n.q;
import a.s.e_2;

import android.content.Context;

import g.o.c.g_2;

import ir.nordetor.pishkhan.model.db.AppDatabaseKt;

/**
 * Database base that exposes whether the database file has been created.
 */
public abstract class BaseDatabase extends e_2 {
    /**
     * Stays unset until the file is found or onCreate fires; it is only ever set to true.
     */
    public final q<Boolean> isDatabaseCreated = new q<>();

    public final void updateDatabaseCreated$Pishkhan_App_0_0_3_release(Context context) {
        if (context != null) {
            // An existing file on disk means creation already happened in an earlier run.
            if (context.getDatabasePath(AppDatabaseKt.getDATABASE_NAME()).exists()) {
                setDatabaseCreated$Pishkhan_App_0_0_3_release();
            }
        } else {
            g_2.a("context");
            throw null;
        }
    }

    public final q<Boolean> isDatabaseCreated() {
        return this.isDatabaseCreated;
    }

    public final void setDatabaseCreated$Pishkhan_App_0_0_3_release() {
        this.isDatabaseCreated.a(true);
    }
}
