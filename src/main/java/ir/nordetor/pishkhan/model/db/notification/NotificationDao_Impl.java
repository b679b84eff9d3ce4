package ir.nordetor.pishkhan.model.db.notification;

import a.s.e_2;
import a.s.g_2;
import a.u.a.f_2;
import a.u.a.g.d_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each write runs in its own transaction, and each LiveData query reruns whenever the notification
 * table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  public final e_2 __db;

  public final a.s.c_2<NotificationEntity> __insertionAdapterOfNotificationEntity;

  public final a.s.b_2<NotificationEntity> __deletionAdapterOfNotificationEntity;

  public final a.s.b_2<NotificationEntity> __updateAdapterOfNotificationEntity;

  public NotificationDao_Impl(e_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new a.s.c_2<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so the table's key rule decides the id. A
        // non-zero id that already exists replaces that row, because the statement is INSERT OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `notification`(`id`,`title`,`content`,`imageUrl`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, NotificationEntity value) {
        ((d_2)stmt).b.bindLong(1, value.getId());
        // Nullable text columns are bound as NULL explicitly, because bindString does not accept a
        // null value.
        if (value.getTitle() == null) {
          ((d_2)stmt).b.bindNull(2);
        } else {
          ((d_2)stmt).b.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          ((d_2)stmt).b.bindNull(3);
        } else {
          ((d_2)stmt).b.bindString(3, value.getContent());
        }
        if (value.getImageUrl() == null) {
          ((d_2)stmt).b.bindNull(4);
        } else {
          ((d_2)stmt).b.bindString(4, value.getImageUrl());
        }
        ((d_2)stmt).b.bindLong(5, value.getDate());
      }
    };
    this.__deletionAdapterOfNotificationEntity = new a.s.b_2<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used to find the row; the entity's other fields are ignored.
        return "DELETE FROM `notification` WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, NotificationEntity value) {
        ((d_2)stmt).b.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotificationEntity = new a.s.b_2<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Both id parameters come from getId(), so an update never changes a row's key. An id with
        // no matching row updates nothing. A constraint failure aborts the statement.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`title` = ?,`content` = ?,`imageUrl` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, NotificationEntity value) {
        ((d_2)stmt).b.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          ((d_2)stmt).b.bindNull(2);
        } else {
          ((d_2)stmt).b.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          ((d_2)stmt).b.bindNull(3);
        } else {
          ((d_2)stmt).b.bindString(3, value.getContent());
        }
        if (value.getImageUrl() == null) {
          ((d_2)stmt).b.bindNull(4);
        } else {
          ((d_2)stmt).b.bindString(4, value.getImageUrl());
        }
        ((d_2)stmt).b.bindLong(5, value.getDate());
        ((d_2)stmt).b.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insertAll(List<? extends NotificationEntity> notificationEntities) {
    // setTransactionSuccessful is reached only if the adapter call returns. An exception therefore
    // rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationEntity.insert(notificationEntities);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so every beginTransaction is closed even when the write
      // throws.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(NotificationEntity notificationEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationEntity.insert(notificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NotificationEntity notificationEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotificationEntity.handle(notificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NotificationEntity notificationEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationEntity.handle(notificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NotificationEntity>> loadAll() {
    // The statement is built once for each LiveData and reused on every recompute. It is released
    // only in finalize, not after each query.
    final g_2 _statement = g_2.a("SELECT * FROM notification ORDER BY id DESC", 0);
    return new a.n.b_2<List<NotificationEntity>>(__db.getQueryExecutor()) {
      public a.s.d_2.c_2 _observer;

      @Override
      public List<NotificationEntity> compute() {
        // The observer is registered only once, on the first compute. After that, any change to
        // the notification table calls invalidate(), and compute runs again on the query executor.
        if (_observer == null) {
          _observer = new a.s.d_2.c_2("notification") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().b(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so their order in SELECT * does not matter. A missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          // The list is sized from the row count. An empty table gives an empty list, never null.
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item = new NotificationEntity(_tmpId,_tmpTitle,_tmpContent,_tmpImageUrl,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    }.getLiveData();
  }

  @Override
  public List<NotificationEntity> loadAllSync() {
    // Blocks the caller until the query finishes. Unlike loadAll, the statement is released right
    // after its single use.
    final g_2 _statement = g_2.a("SELECT * FROM notification ORDER BY id DESC", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item = new NotificationEntity(_tmpId,_tmpTitle,_tmpContent,_tmpImageUrl,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor that reads from it is closed.
      _statement.b();
    }
  }

  @Override
  public LiveData<List<NotificationEntity>> loadAllinPage(String title) {
    // Exact equality on title with no ORDER BY, so the order of matching rows is not fixed.
    final g_2 _statement = g_2.a("SELECT * FROM notification WHERE title = ?", 1);
    // A null title is bound as NULL. title = NULL is never true in SQL, so the result is empty.
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    // The title bound above stays fixed for the life of this LiveData. A different title needs a
    // new call.
    return new a.n.b_2<List<NotificationEntity>>(__db.getQueryExecutor()) {
      public a.s.d_2.c_2 _observer;

      @Override
      public List<NotificationEntity> compute() {
        if (_observer == null) {
          _observer = new a.s.d_2.c_2("notification") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().b(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item = new NotificationEntity(_tmpId,_tmpTitle,_tmpContent,_tmpImageUrl,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    }.getLiveData();
  }

  @Override
  public List<NotificationEntity> loadAllinPageSync(String title) {
    final g_2 _statement = g_2.a("SELECT * FROM notification WHERE title = ?", 1);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item = new NotificationEntity(_tmpId,_tmpTitle,_tmpContent,_tmpImageUrl,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public LiveData<Integer> notificationCount() {
    final g_2 _statement = g_2.a("SELECT count(*) FROM notification", 0);
    return new a.n.b_2<Integer>(__db.getQueryExecutor()) {
      public a.s.d_2.c_2 _observer;

      @Override
      public Integer compute() {
        if (_observer == null) {
          _observer = new a.s.d_2.c_2("notification") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().b(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // count(*) always returns exactly one non-null row, so the null branches only satisfy
          // the Integer result type.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    }.getLiveData();
  }

  @Override
  public int notificationCountSync() {
    final g_2 _statement = g_2.a("SELECT count(*) FROM notification", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The 0 fallback covers an empty cursor. count(*) itself always yields one row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
