/*
 * Builds and caches one AppDatabase without Room's builder. It assembles a DatabaseConfiguration
 * by hand, resolves the journal mode, loads AppDatabase_Impl by reflection and initialises it.
 * getInstance creates the instance once under a class-wide lock from the application context, then
 * sets the created flag if the file already exists. A creation callback in the configuration sets
 * the same flag through a single-thread executor when a new file is first created, so the flag
 * ends up true in both cases.
 */
package ir.nordetor.pishkhan.model.db.base;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import android.app.ActivityManager;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

import ir.nordetor.pishkhan.model.db.AppDatabase;
import ir.nordetor.pishkhan.model.db.AppDatabaseKt;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class  DatabaseInstanceBuilder {
    /**
     * Volatile, so the unlocked check in getInstance sees a fully initialised database that
     * another thread built.
     */
    public volatile AppDatabase instance;


    private final AppDatabase buildDatabase(final Context context, final Executor executor) {

        String databaseName = AppDatabaseKt.getDATABASE_NAME();
        // A blank name is rejected because this path only builds file-backed databases.
        if (databaseName == null || databaseName.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        RoomDatabase.JournalMode requestedJournalMode = RoomDatabase.JournalMode.AUTOMATIC;

        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // Room invokes onCreate when the database file is first created, which happens on first
        // open and not during this build.
        RoomDatabase.Callback onCallback = new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (db == null) {
                    Intrinsics.checkNotNullParameter(db, "db");
                    throw null;
                }
                super.onCreate(db);
                // Marks the database as created once the instance is available
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // Here getInstance returns the cached instance, since onCreate only runs
                        // on an open after the instance has been assigned.
                        DatabaseInstanceBuilder.this.getInstance(context).setDatabaseCreated();
                    }
                });
            }
        };


        ArrayList<RoomDatabase.Callback> callbackList = new ArrayList<RoomDatabase.Callback>();
        callbackList.add(onCallback);

        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // Queries run on the shared IO executor from the architecture components.
        Executor queryExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory factory = new  FrameworkSQLiteOpenHelperFactory();
        if (requestedJournalMode == null) {
            throw null;
        }
        RoomDatabase.JournalMode journalMode = requestedJournalMode;
        // AUTOMATIC is resolved here: low-RAM devices, or any device whose activity service is
        // unavailable, get TRUNCATE, and all others get write-ahead logging.
        if (journalMode == RoomDatabase.JournalMode.AUTOMATIC) {
            ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
            if (systemService == null || systemService.isLowRamDevice()) {
                journalMode = RoomDatabase.JournalMode.TRUNCATE;
            } else {
                journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            }
        }
        // The empty migration container and the one-element callback list become the migration set
        // and the mCallbacks that the open helper uses.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, databaseName, factory, migrationContainer, callbackList, false, journalMode, queryExecutor, false, null);
        Class<AppDatabase> klass = AppDatabase.class;
        RoomDatabase database = null;
        // The implementation class name is derived as the nested name with dots replaced by
        // underscores plus "_Impl", e.g. AppDatabase gives
        // ir.nordetor.pishkhan.model.db.AppDatabase_Impl.
        String packageName = klass.getPackage().getName();
        String canonicalName = klass.getCanonicalName();
        if (!packageName.isEmpty()) {
            canonicalName = canonicalName.substring(packageName.length() + 1);
        }
        String implName = canonicalName.replace('.', '_') + "_Impl";
        try {
            String fullClassName;
            if (packageName.isEmpty()) {
                fullClassName = implName;
            } else {
                fullClassName = packageName + '.' + implName;
            }
            // Requires a public no-argument constructor on the implementation, and each reflective
            // failure is rethrown as an unchecked exception naming AppDatabase.
            database = (RoomDatabase) Class.forName(fullClassName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + klass.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + klass.getCanonicalName());
        }
        // init wires the configuration into the database, including the open helper from
        // createOpenHelper, but it does not open the file yet.
        database.init(configuration);

        Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(app\u2026\n                .build()");
        return (AppDatabase) database;
    }

    /**
     * Returns the single shared instance and builds it on the first call with double-checked
     * locking on the AppDatabase class. A null context fails at once, even when the instance
     * already exists.
     */
    public final AppDatabase getInstance(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (this.instance == null) {
            synchronized (AppDatabase.class) {
                if (this.instance == null) {
                    // The application context is used so that the cached database does not hold on
                    // to the caller's context.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
                    // A fresh single-thread executor serves only the creation callback of this
                    // build.
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Intrinsics.checkExpressionValueIsNotNull(newSingleThreadExecutor, "Executors.newSingleThreadExecutor()");
                    this.instance = buildDatabase(applicationContext, newSingleThreadExecutor);

                    // Prints the database instance on a background thread
                    final class InstancePrinter extends Lambda<Unit>
                            implements Function1<AnkoAsyncContext<DatabaseInstanceBuilder>, Unit> {
                        final Context context;

                        InstancePrinter(Context capturedContext) {
                            super(1);
                            this.context = capturedContext;
                        }

                        @Override
                        public Unit invoke(AnkoAsyncContext<DatabaseInstanceBuilder> receiver) {
                            if (receiver == null) {
                                Intrinsics.checkNotNullParameter(receiver, "$receiver");
                                throw null;
                            }
                            System.out.print(DatabaseInstanceBuilder.this.instance);
                            return Unit.INSTANCE;
                        }
                    }
                    // doAsync runs the printer on a background thread with this builder as the
                    // receiver.
                    AsyncKt.doAsync(this, null, new InstancePrinter(context));
                    BaseDatabase createdDatabase = this.instance;
                    if (createdDatabase == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Sets the flag right away when the database file already exists on disk; a
                    // file that does not exist yet is flagged later by the creation callback.
                    createdDatabase.updateDatabaseCreated(applicationContext);
                }
            }
        }
        AppDatabase appDatabase = this.instance;
        if (appDatabase != null) {
            return appDatabase;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
