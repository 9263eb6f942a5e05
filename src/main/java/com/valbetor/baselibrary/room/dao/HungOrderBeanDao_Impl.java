/*
 * Stores and reads HungOrderBean rows through Room. The constructor compiles three reusable
 * statements: an upsert over all five columns, a delete keyed on id, and an unconditional table
 * wipe. Each write method runs one of them inside its own transaction, so a call that fails part
 * way leaves the table unchanged. getAllHungOrders maps every row back into a fresh bean by column
 * name. All methods share the one RoomDatabase handle.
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

import com.valbetor.baselibrary.data.beans.HungOrderBean;

import java.util.ArrayList;
import java.util.List;

public final class HungOrderBeanDao_Impl implements HungOrderBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HungOrderBean> __insertionAdapterOfHungOrderBean;

  private final EntityDeletionOrUpdateAdapter<HungOrderBean> __deletionAdapterOfHungOrderBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HungOrderBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a bean whose id matches an existing row overwrite that row instead
    // of failing on the key conflict. bind fills the five placeholders in the order the column
    // list names them, so adding a column means editing both the SQL text and this method.
    this.__insertionAdapterOfHungOrderBean = new EntityInsertionAdapter<HungOrderBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HungOrderBean` (`id`,`orderAmount`,`createTime`,`hungRemark`,`goodsListJson`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HungOrderBean value) {
        // Nullable fields are bound as SQL NULL rather than skipped, because each of the five
        // positions must receive a value before the statement executes.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // orderAmount has no null branch because the bean exposes it as a primitive double.
        stmt.bindDouble(2, value.getOrderAmount());
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateTime());
        }
        if (value.getHungRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHungRemark());
        }
        if (value.getGoodsListJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGoodsListJson());
        }
      }
    };
    // Deletion matches on id alone, and the bean's other fields are ignored. A bean with a null id
    // binds NULL, and `id = NULL` is never true in SQL, so such a bean removes nothing.
    this.__deletionAdapterOfHungOrderBean = new EntityDeletionOrUpdateAdapter<HungOrderBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HungOrderBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HungOrderBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // This statement is compiled once and handed out by acquire, so deleteAll must release it
    // after each use for later calls to reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HungOrderBean";
        return _query;
      }
    };
  }

  @Override
  public void insertOrSave(HungOrderBean hungOrderBeanList) {
    // The guard runs before the transaction opens. If insert throws, setTransactionSuccessful is
    // never reached and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHungOrderBean.insert(hungOrderBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSomeOne(HungOrderBean hungOrderBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHungOrderBean.handle(hungOrderBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // runs the shared DELETE statement
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertList(List<? extends HungOrderBean> hungOrderBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. Either every bean is stored or, if one
      // insert throws, none are.
      __insertionAdapterOfHungOrderBean.insert(hungOrderBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(List<? extends HungOrderBean> hungOrderBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-keyed delete once per bean within the same transaction. Beans
      // whose id matches no row are passed over without error.
      __deletionAdapterOfHungOrderBean.handleMultiple(hungOrderBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HungOrderBean> getAllHungOrders() {
    final String _sql = "SELECT * FROM HungOrderBean";
    // The query has no placeholders, hence an argument count of zero. The pooled statement is
    // released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, because SELECT * fixes no
      // order. A missing column throws here instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "orderAmount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfHungRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "hungRemark");
      final int _cursorIndexOfGoodsListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsListJson");
      // The list is presized to the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<HungOrderBean> _result = new ArrayList<HungOrderBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HungOrderBean _item;
        _item = new HungOrderBean();
        final Integer _tmpId;
        // A NULL id is kept as null rather than read as 0, so a stored 0 and an absent id stay
        // distinguishable.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setOrderAmount(_cursor.getDouble(_cursorIndexOfOrderAmount));
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpHungRemark;
        _tmpHungRemark = _cursor.getString(_cursorIndexOfHungRemark);
        _item.setHungRemark(_tmpHungRemark);
        final String _tmpGoodsListJson;
        _tmpGoodsListJson = _cursor.getString(_cursorIndexOfGoodsListJson);
        _item.setGoodsListJson(_tmpGoodsListJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
