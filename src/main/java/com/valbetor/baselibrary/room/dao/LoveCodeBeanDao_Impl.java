/*
 * Stores, removes and searches LoveCodeBean rows through a RoomDatabase. The constructor prepares
 * an insert-or-replace adapter for four columns, a delete adapter keyed on id, and a shared
 * delete-all statement. Each write method wraps its statement in its own transaction after the
 * suspending-transaction check. Two read methods bind a loveCode argument into a pooled query: one
 * returns every row whose loveCode contains the argument, and the other counts exact matches.
 */
package com.valbetor.baselibrary.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.valbetor.baselibrary.data.invoice.LoveCodeBean;

import java.util.ArrayList;
import java.util.List;

public final class LoveCodeBeanDao_Impl implements LoveCodeBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoveCodeBean> __insertionAdapterOfLoveCodeBean;

  private final EntityDeletionOrUpdateAdapter<LoveCodeBean> __deletionAdapterOfLoveCodeBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoveCodeBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoveCodeBean = new EntityInsertionAdapter<LoveCodeBean>(__db) {
      @Override
      public String createQuery() {
        // The bound positions are 1 id, 2 loveCode, 3 vat and 4 name. A clash on a key or unique
        // column replaces the stored row.
        return "INSERT OR REPLACE INTO `LoveCodeBean` (`id`,`loveCode`,`vat`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LoveCodeBean value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getLoveCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLoveCode());
        }
        if (value.getVat() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVat());
        }
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
      }
    };
    this.__deletionAdapterOfLoveCodeBean = new EntityDeletionOrUpdateAdapter<LoveCodeBean>(__db) {
      @Override
      public String createQuery() {
        // A bean with a null id binds NULL, and id = NULL never matches, so no row is deleted.
        return "DELETE FROM `LoveCodeBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LoveCodeBean value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LoveCodeBean";
        return _query;
      }
    };
  }

  @Override
  public void insertOrSave(final LoveCodeBean loveCodeBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoveCodeBean.insert(loveCodeBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<? extends LoveCodeBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any insert fails, the inserts before it are
      // rolled back.
      __insertionAdapterOfLoveCodeBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSomeOne(final LoveCodeBean loveCodeBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoveCodeBean.handle(loveCodeBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<? extends LoveCodeBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deletions for all elements commit together or, if one throws, not at all.
      __deletionAdapterOfLoveCodeBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released after endTransaction in the finally block, so the shared statement
    // can be reused even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LoveCodeBean> getSimilarLoveCodeBeans(final String loveCode) {
    // This is a substring match: the argument is wrapped in %, so loveCode "12" matches both
    // "A123" and "912". Any % or _ in the argument also acts as a wildcard. A null argument makes
    // the whole pattern NULL, LIKE then yields NULL for every row, and the result is an empty
    // list.
    final String _sql = "SELECT * FROM LoveCodeBean where loveCode like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loveCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loveCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "loveCode");
      final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The list is sized from the row count so it does not have to regrow. One bean is built per
      // row in cursor order.
      final List<LoveCodeBean> _result = new ArrayList<LoveCodeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoveCodeBean _item;
        _item = new LoveCodeBean();
        final Integer _tmpId;
        // id is checked with isNull so that a NULL column maps to a null Integer, which getInt
        // alone cannot express.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setLoveCode(_cursor.getString(_cursorIndexOfLoveCode));
        _item.setVat(_cursor.getString(_cursorIndexOfVat));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryCountByLoveCode(final String loveCode) {
    // This is an exact, whole-value comparison, unlike the LIKE search above. A null argument
    // compares with NULL, which is never true, so the count is 0.
    final String _sql = "SELECT COUNT(*) FROM LoveCodeBean where loveCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loveCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loveCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so column 0 holds the count and the else branch is only a
      // fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
