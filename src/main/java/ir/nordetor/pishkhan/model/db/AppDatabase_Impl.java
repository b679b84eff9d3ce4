package ir.nordetor.pishkhan.model.db;

import a.s.d_2;
import a.s.e_2;
import a.s.f_2;

import android.content.Context;
import android.database.Cursor;

import ir.nordetor.pishkhan.model.db.notification.NotificationDao;
import ir.nordetor.pishkhan.model.db.notification.NotificationDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room-style implementation of AppDatabase, located by name at runtime by DatabaseInstanceBuilder.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile NotificationDao _notificationDao;

  @Override
  public a.u.a.c_2 createOpenHelper(a.s.a_2 configuration) {
    // Schema version 1; the two hashes passed below must match the identity hash written into
    // room_master_table.
    final f_2 _openCallback = new f_2(configuration, new f_2.a_2(1) {
      @Override
      public void createAllTables(a.u.a.b_2 _db) {
        final a.u.a.g.a_2 _frameworkDb = (a.u.a.g.a_2) _db;
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `imageUrl` TEXT, `date` INTEGER NOT NULL)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash so a later open can detect a schema that differs
        // from this one.
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1f13cf4015ccd66c7f6fb5ed5704baaa\")");
      }

      @Override
      public void dropAllTables(a.u.a.b_2 _db) {
        ((a.u.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `notification`");
      }

      @Override
      public void onCreate(a.u.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((e_2.a_2) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(a.u.a.b_2 _db) {
        // The database must be stored before the invalidation tracker is set up, since the tracker
        // works on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((e_2.a_2) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Compares the expected notification table with what SQLite reports and throws if they
      // differ.
      @Override
      public void validateMigration(a.u.a.b_2 _db) {
        final HashMap<String, a.s.j.a_2.a_3> _columnsNotification = new HashMap<String, a.s.j.a_2.a_3>(5);
        // The last argument is the primary key position; 1 marks id as the first key column, 0
        // means not a key.
        _columnsNotification.put("id", new a.s.j.a_2.a_3("id", "INTEGER", true, 1));
        _columnsNotification.put("title", new a.s.j.a_2.a_3("title", "TEXT", false, 0));
        _columnsNotification.put("content", new a.s.j.a_2.a_3("content", "TEXT", false, 0));
        _columnsNotification.put("imageUrl", new a.s.j.a_2.a_3("imageUrl", "TEXT", false, 0));
        _columnsNotification.put("date", new a.s.j.a_2.a_3("date", "INTEGER", true, 0));
        final HashSet<a.s.j.a_2.b_2> _foreignKeysNotification = new HashSet<a.s.j.a_2.b_2>(0);
        final HashSet<a.s.j.a_2.d_2> _indicesNotification = new HashSet<a.s.j.a_2.d_2>(0);
        final a.s.j.a_2 _infoNotification = new a.s.j.a_2("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final a.u.a.g.a_2 _frameworkDb = (a.u.a.g.a_2) _db;

        // Columns currently present in the table
        final Cursor _columnsCursor = _frameworkDb.b("PRAGMA table_info(`notification`)");
        final HashMap<String, a.s.j.a_2.a_3> _existingColumns = new HashMap<String, a.s.j.a_2.a_3>();
        try {
          // A table that does not exist yields no columns, so the found set stays empty and the
          // comparison fails.
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
            while (_columnsCursor.moveToNext()) {
              final String _columnName = _columnsCursor.getString(_nameIndex);
              final String _columnType = _columnsCursor.getString(_typeIndex);
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
              _existingColumns.put(_columnName, new a.s.j.a_2.a_3(_columnName, _columnType, _notNull, _primaryKeyPosition));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        // Foreign keys currently present in the table
        final HashSet<a.s.j.a_2.b_2> _existingForeignKeys = new HashSet<a.s.j.a_2.b_2>();
        final Cursor _foreignKeysCursor = _frameworkDb.b("PRAGMA foreign_key_list(`notification`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final List<a.s.j.a_2.c_2> _mappings = a.s.j.a_2.a(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeysCursor.moveToPosition(_position);
            // Composite foreign keys produce one row per column; only the first row (seq 0) starts
            // a key, and its columns are gathered from the mappings by id.
            if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeysCursor.getInt(_idIndex);
            final ArrayList<String> _fromColumns = new ArrayList<String>();
            final ArrayList<String> _toColumns = new ArrayList<String>();
            for (a.s.j.a_2.c_2 _mapping : _mappings) {
              if (_mapping.b == _id) {
                _fromColumns.add(_mapping.d);
                _toColumns.add(_mapping.e);
              }
            }
            _existingForeignKeys.add(new a.s.j.a_2.b_2(_foreignKeysCursor.getString(_tableIndex),
                    _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                    _fromColumns, _toColumns));
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Indices currently present in the table; stays null when they cannot all be read
        HashSet<a.s.j.a_2.d_2> _existingIndices = null;
        final Cursor _indicesCursor = _frameworkDb.b("PRAGMA index_list(`notification`)");
        try {
          final int _indexNameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          // Older SQLite builds may lack one of these columns; the indices then stay null.
          if (_indexNameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<a.s.j.a_2.d_2>();
            while (_indicesCursor.moveToNext()) {
              // Only indices created by CREATE INDEX (origin "c") are compared; ones made for
              // primary keys or unique constraints are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final a.s.j.a_2.d_2 _index = a.s.j.a_2.a(_frameworkDb, _indicesCursor.getString(_indexNameIndex),
                      _indicesCursor.getInt(_uniqueIndex) == 1);
              if (_index == null) {
                // One unreadable index makes the whole set unknown rather than partial.
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          }
        } finally {
          _indicesCursor.close();
        }

        final a.s.j.a_2 _existingNotification = new a.s.j.a_2("notification", _existingColumns, _existingForeignKeys, _existingIndices);
        // Any column, key or index difference stops the open with both schemas in the message.
        if (! _infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle notification(ir.nordetor.pishkhan.model.db.notification.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
      }
    }, "1f13cf4015ccd66c7f6fb5ed5704baaa", "4bacb9412fa05955c1aaa4f44f62349e");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Checked after the callback is built but before the helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    if ((a.u.a.g.c_2) configuration.a == null) {
      throw null;
    }
    return new a.u.a.g.b_2(_context, _name, _openCallback);
  }

  @Override
  public d_2 createInvalidationTracker() {
    return new d_2(this, "notification");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so calling this on the main thread is refused.
    super.assertNotMainThread();
    final a.u.a.b_2 _db = ((a.u.a.g.b_2) super.getOpenHelper()).a();
    try {
      super.beginTransaction();
      ((a.u.a.g.a_2) _db).b.execSQL("DELETE FROM `notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      final a.u.a.g.a_2 _frameworkDb = (a.u.a.g.a_2) _db;
      // The checkpoint folds the WAL into the main file so the VACUUM can reclaim space.
      _frameworkDb.b("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is open.
      if (!_frameworkDb.b()) {
        _frameworkDb.b.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked lazy creation; the volatile field makes the published instance visible to
    // other threads.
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
