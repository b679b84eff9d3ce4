/*
 * Base Room database that publishes through a LiveData flag whether the database has been created.
 * The flag is set when the database file already exists on disk, or when DatabaseInstanceBuilder's
 * creation callback calls setDatabaseCreated.
 */
package ir.nordetor.pishkhan.model.db.base;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.model.db.AppDatabaseKt;

public abstract class BaseDatabase extends RoomDatabase {
    public final MutableLiveData<Boolean> isDatabaseCreated = new MutableLiveData<>();

    public final void updateDatabaseCreated(Context context) {
        if (context != null) {
            if (context.getDatabasePath(AppDatabaseKt.getDATABASE_NAME()).exists()) {
                setDatabaseCreated();
            }
        } else {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
    }

    public final MutableLiveData<Boolean> isDatabaseCreated() {
        return this.isDatabaseCreated;
    }

    public final void setDatabaseCreated() {
        // postValue lets this be called from background threads, such as the creation callback's
        // executor, and observers receive true later on the main thread.
        this.isDatabaseCreated.postValue(true);
    }
}
