/*
 * Concrete Room database that DatabaseInstanceBuilder loads by class name and initialises. Its
 * open helper creates the notification table and Room's master table on first creation. When a
 * migration has run, it checks the existing schema against the expected columns. It passes create
 * and open events on to registered callbacks, and onOpen also stores the live database and starts
 * the invalidation tracker. clearAllTables empties the notification table inside a transaction,
 * and notificationDao lazily builds one shared DAO.
 */
package ir.nordetor.pishkhan.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;
import android.database.Cursor;

import ir.nordetor.pishkhan.model.db.notification.NotificationDao;
import ir.nordetor.pishkhan.model.db.notification.NotificationDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked fast path in notificationDao sees a fully published DAO that was
  // written under the lock.
  public volatile NotificationDao _notificationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The two hash strings after the delegate are what RoomOpenHelper compares
    // with the identity hash stored in room_master_table, so a schema change must change them
    // together with the row inserted below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `imageUrl` TEXT, `date` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into the master table's fixed row so later opens can verify
        // that the stored schema matches this code, and INSERT OR REPLACE keeps that row single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1f13cf4015ccd66c7f6fb5ed5704baaa\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks comes from the configuration's callback list, which with
        // DatabaseInstanceBuilder holds the callback that flags the database as created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: id is the only primary-key column (position 1), title, content and
        // imageUrl are nullable TEXT, date is non-null INTEGER, and there are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsNotification.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsNotification.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        // Any difference, such as a missing column or changed nullability, fails the open with
        // both schemas in the message instead of running against a mismatched table.
        if (! _infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle notification(ir.nordetor.pishkhan.model.db.notification.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
      }
    }, "1f13cf4015ccd66c7f6fb5ed5704baaa", "4bacb9412fa05955c1aaa4f44f62349e");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    if (configuration.sqliteOpenHelperFactory == null) {
      throw null;
    }
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only the notification table is observed, so invalidation of observed queries fires only on
    // writes to it.
    return new InvalidationTracker(this, "notification");
  }

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM all block on disk work, so a call from the main thread is
    // rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deleted pages back to the
      // main file. VACUUM, which SQLite refuses inside a transaction, runs only when no outer
      // transaction is still open; if clearAllTables is called inside another transaction, the
      // space is not reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked locking: the first caller builds the DAO under this object's monitor, and
    // later callers read the volatile field without locking.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
