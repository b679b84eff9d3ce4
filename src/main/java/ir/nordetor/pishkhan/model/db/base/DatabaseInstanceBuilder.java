package ir.nordetor.pishkhan.model.db.base;

import a.c.a.a.a_2;
import a.s.e_2;
import a.u.a.b_2;
import a.u.a.g.c_2;

import android.app.ActivityManager;
import android.content.Context;

import g.k_2;
import g.o.b.l_2;
import g.o.c.g_2;
import g.o.c.h_2;

import ir.nordetor.pishkhan.model.db.AppDatabase;
import ir.nordetor.pishkhan.model.db.AppDatabaseKt;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds and holds the single AppDatabase for the process.
 */
public class  DatabaseInstanceBuilder {
    public AppDatabase instance;


    /**
     * Builds the database by hand in the way the Room builder does, with onCreate marking creation
     * done.
     */
    private final AppDatabase buildDatabase(final Context context, final Executor executor) {

        String databaseName = AppDatabaseKt.getDATABASE_NAME();
        if (databaseName == null || databaseName.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        // AUTOMATIC is resolved to a concrete journal mode further down.
        e_2.b_2 requestedJournalMode = e_2.b_2.AUTOMATIC;

        e_2.c_2 migrationContainer = new e_2.c_2();
        e_2.a_2 onCallback = new e_2.a_2() {
            @Override
            public void onCreate(b_2 db) {
                if (db == null) {
                    g_2.a("db");
                    throw null;
                }
                super.onCreate(db);
                // Marks the database as created once the instance is available
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        DatabaseInstanceBuilder.this.getInstance(context).setDatabaseCreated$Pishkhan_App_0_0_3_release();
                    }
                });
            }
        };


        ArrayList<e_2.a_2> callbackList = new ArrayList<e_2.a_2>();
        callbackList.add(onCallback);

        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor queryExecutor = a_2.d;
        c_2 factory = new  c_2();
        if (requestedJournalMode == null) {
            throw null;
        }
        e_2.b_2 journalMode = requestedJournalMode;
        // Low-RAM devices, or when no ActivityManager is returned, use TRUNCATE; others use
        // write-ahead logging.
        if (journalMode == e_2.b_2.AUTOMATIC) {
            ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
            if (systemService == null || systemService.isLowRamDevice()) {
                journalMode = e_2.b_2.TRUNCATE;
            } else {
                journalMode = e_2.b_2.WRITE_AHEAD_LOGGING;
            }
        }
        a.s.a_2 configuration = new a.s.a_2(context, databaseName, factory, migrationContainer, callbackList, false, journalMode, queryExecutor, false, null);
        Class<AppDatabase> klass = AppDatabase.class;
        e_2 database = null;
        // The implementation class name is derived as the nested name with dots replaced by
        // underscores plus "_Impl", e.g. AppDatabase gives
        // ir.nordetor.pishkhan.model.db.AppDatabase_Impl.
        String name = klass.getPackage().getName();
        String canonicalName = klass.getCanonicalName();
        if (!name.isEmpty()) {
            canonicalName = canonicalName.substring(name.length() + 1);
        }
        String implName = canonicalName.replace('.', '_') + "_Impl";
        try {
            String fullClassName;
            if (name.isEmpty()) {
                fullClassName = implName;
            } else {
                fullClassName = name + '.' + implName;
            }
            // Needs a public no-argument constructor on the implementation class.
            database = (e_2) Class.forName(fullClassName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException e2) {
            throw new RuntimeException("Cannot access the constructor" + klass.getCanonicalName());
        } catch (InstantiationException e3) {
            throw new RuntimeException("Failed to create an instance of " + klass.getCanonicalName());
        }
        // init wires the configuration in; the file itself is opened lazily on first use.
        database.init(configuration);

        g_2.a(database, "Room.databaseBuilder(app\u2026\n                .build()");
        return (AppDatabase) database;
    }

    /**
     * Returns the shared instance, creating it on first call; a null context throws.
     */
    public final AppDatabase getInstance(Context context) {
        if (context == null) {
            g_2.a("context");
            throw null;
        }
        if (this.instance == null) {
            // Double-checked locking on the class keeps concurrent first calls from building two
            // databases.
            synchronized (AppDatabase.class) {
                if (this.instance == null) {
                    // The application context is used so that no Activity is held for the life of
                    // the process.
                    Context applicationContext = context.getApplicationContext();
                    g_2.a(applicationContext, "context.applicationContext");
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    g_2.a(newSingleThreadExecutor, "Executors.newSingleThreadExecutor()");
                    this.instance = buildDatabase(applicationContext, newSingleThreadExecutor);

                    // Prints the database instance on a background thread
                    final class InstancePrinter extends h_2
                            implements l_2<k.a.a.a_2<DatabaseInstanceBuilder>, k_2> {
                        final Context context;

                        InstancePrinter(Context capturedContext) {
                            super(1);
                            this.context = capturedContext;
                        }

                        @Override
                        public k_2 invoke(k.a.a.a_2<DatabaseInstanceBuilder> receiver) {
                            if (receiver == null) {
                                g_2.a("$receiver");
                                throw null;
                            }
                            System.out.print(DatabaseInstanceBuilder.this.instance);
                            return k_2.a;
                        }
                    }
                    k.a.a.c_2.a(this, null, new InstancePrinter(context), 1);
                    BaseDatabase createdDatabase = this.instance;
                    if (createdDatabase == null) {
                        g_2.a();
                        throw null;
                    }
                    Context applicationContext2 = context.getApplicationContext();
                    g_2.a(applicationContext2, "context.applicationContext");
                    // Covers the case where the file already existed and onCreate will never fire.
                    createdDatabase.updateDatabaseCreated$Pishkhan_App_0_0_3_release(applicationContext2);
                }
            }
        }
        AppDatabase appDatabase = this.instance;
        if (appDatabase != null) {
            return appDatabase;
        }
        g_2.a();
        throw null;
    }
}
