/*
 * Stores, removes and reads InvoiceShopBean rows through a RoomDatabase. The constructor builds
 * three reusable statement holders tied to that database: an insert-or-replace adapter that maps
 * twelve bean properties to columns, a delete adapter keyed on id0, and a shared delete-all
 * statement. Each write method first checks that it is not inside a suspending transaction, then
 * runs its statement in its own transaction, which commits only if no exception escapes. The read
 * method fetches at most one row and copies it onto a new bean.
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

import com.valbetor.baselibrary.data.invoice.InvoiceShopBean;

import java.util.List;

public final class InvoiceShopBeanDao_Impl implements InvoiceShopBeanDao {
  /**
   * Every statement runs on this database, and each method uses its transaction calls to wrap its
   * work.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InvoiceShopBean> __insertionAdapterOfInvoiceShopBean;

  private final EntityDeletionOrUpdateAdapter<InvoiceShopBean> __deletionAdapterOfInvoiceShopBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InvoiceShopBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoiceShopBean = new EntityInsertionAdapter<InvoiceShopBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a primary key or unique column is deleted and the
        // new row is written in its place, so a clash replaces the row instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `InvoiceShopBean` (`id0`,`id`,`topId`,`name`,`departName`,`address`,`personInCharge`,`telephoneNumber`,`facsimileNumber`,`emailAddress`,`carrierType`,`qrCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, InvoiceShopBean value) {
        if (value.getId0() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId0());
        }
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getTopId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTopId());
        }
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        if (value.getDepartName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDepartName());
        }
        if (value.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAddress());
        }
        if (value.getPersonInCharge() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPersonInCharge());
        }
        if (value.getTelephoneNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getTelephoneNumber());
        }
        if (value.getFacsimileNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getFacsimileNumber());
        }
        if (value.getEmailAddress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEmailAddress());
        }
        if (value.getCarrierType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCarrierType());
        }
        if (value.getQrCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getQrCode());
        }
      }
    };
    this.__deletionAdapterOfInvoiceShopBean = new EntityDeletionOrUpdateAdapter<InvoiceShopBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id0 alone, and other bean fields are ignored. A bean whose id0 is
        // null binds NULL, and id0 = NULL is never true in SQL, so nothing is deleted.
        return "DELETE FROM `InvoiceShopBean` WHERE `id0` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, InvoiceShopBean value) {
        if (value.getId0() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId0());
        }
      }
    };
    // One compiled statement is shared across calls: acquire hands it out and release returns it
    // for reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM InvoiceShopBean";
        return _query;
      }
    };
  }

  @Override
  public void insertOrSave(final InvoiceShopBean invoiceShopBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoiceShopBean.insert(invoiceShopBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<? extends InvoiceShopBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoiceShopBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSomeOne(final InvoiceShopBean invoiceShopBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInvoiceShopBean.handle(invoiceShopBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<? extends InvoiceShopBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInvoiceShopBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public InvoiceShopBean queryInvoiceShopBean() {
    // The query has no ORDER BY, so SQLite picks which row LIMIT 1 returns when the table holds
    // several.
    final String _sql = "SELECT * FROM InvoiceShopBean limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs with no cancellation signal. The finally block below frees both the cursor
    // and the pooled query object.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId0 = CursorUtil.getColumnIndexOrThrow(_cursor, "id0");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "topId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "departName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPersonInCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "personInCharge");
      final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "telephoneNumber");
      final int _cursorIndexOfFacsimileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "facsimileNumber");
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emailAddress");
      final int _cursorIndexOfCarrierType = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierType");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final InvoiceShopBean _result;
      // An empty table skips the mapping and returns null, so callers must handle a null result.
      if(_cursor.moveToFirst()) {
        _result = new InvoiceShopBean();
        final Integer _tmpId0;
        // id0 is checked for NULL first because getInt returns a primitive and cannot report a
        // missing value.
        if (_cursor.isNull(_cursorIndexOfId0)) {
          _tmpId0 = null;
        } else {
          _tmpId0 = _cursor.getInt(_cursorIndexOfId0);
        }
        _result.setId0(_tmpId0);
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setTopId(_cursor.getString(_cursorIndexOfTopId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setDepartName(_cursor.getString(_cursorIndexOfDepartName));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setPersonInCharge(_cursor.getString(_cursorIndexOfPersonInCharge));
        _result.setTelephoneNumber(_cursor.getString(_cursorIndexOfTelephoneNumber));
        _result.setFacsimileNumber(_cursor.getString(_cursorIndexOfFacsimileNumber));
        _result.setEmailAddress(_cursor.getString(_cursorIndexOfEmailAddress));
        _result.setCarrierType(_cursor.getString(_cursorIndexOfCarrierType));
        _result.setQrCode(_cursor.getString(_cursorIndexOfQrCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
