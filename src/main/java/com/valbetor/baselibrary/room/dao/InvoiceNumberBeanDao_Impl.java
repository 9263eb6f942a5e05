/*
 * Stores and queries InvoiceNumberBean rows through Room. The constructor compiles a
 * fifteen-column upsert, an id-keyed delete and a table wipe, and each write method runs one of
 * them inside its own transaction so a failing call leaves the table as it was.
 * queryAvaliableInvoiceNum is the only read path: it filters rows by trnMonth and trnYear and
 * rebuilds each match into a new bean by column name. Every method works through the single
 * RoomDatabase handle passed to the constructor.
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

import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean;

import java.util.ArrayList;
import java.util.List;

public final class InvoiceNumberBeanDao_Impl implements InvoiceNumberBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InvoiceNumberBean> __insertionAdapterOfInvoiceNumberBean;

  private final EntityDeletionOrUpdateAdapter<InvoiceNumberBean> __deletionAdapterOfInvoiceNumberBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InvoiceNumberBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Fifteen placeholders are filled in the order of the column list, so adding, removing or
    // reordering a column needs matching edits in this SQL, in bind below and in the query's
    // mapping loop. INSERT OR REPLACE makes a bean with an existing id overwrite that row.
    this.__insertionAdapterOfInvoiceNumberBean = new EntityInsertionAdapter<InvoiceNumberBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `InvoiceNumberBean` (`id`,`userName`,`compCode`,`trnYear`,`trnMonth`,`prefix`,`startNo`,`endNo`,`currtNo`,`site`,`stockNo`,`tmNo`,`invoiceType`,`invoicePlatform`,`applyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceNumberBean value) {
        // id is the only field bound as a number. Each of the other fourteen fields is bound as a
        // string, or as NULL when absent, so every position receives a value before execution.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getCompCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompCode());
        }
        if (value.getTrnYear() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrnYear());
        }
        if (value.getTrnMonth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrnMonth());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrefix());
        }
        if (value.getStartNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartNo());
        }
        if (value.getEndNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndNo());
        }
        if (value.getCurrtNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrtNo());
        }
        if (value.getSite() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSite());
        }
        if (value.getStockNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStockNo());
        }
        if (value.getTmNo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTmNo());
        }
        if (value.getInvoiceType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInvoiceType());
        }
        if (value.getInvoicePlatform() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInvoicePlatform());
        }
        if (value.getApplyId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getApplyId());
        }
      }
    };
    // Deletion keys on id only, so the other fields of the passed bean play no part. A null id
    // binds NULL, which `id = ?` never matches, so nothing is removed.
    this.__deletionAdapterOfInvoiceNumberBean = new EntityDeletionOrUpdateAdapter<InvoiceNumberBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `InvoiceNumberBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceNumberBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Compiled once and pooled: deleteAll acquires this statement and must release it after each
    // run so the next call can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM InvoiceNumberBean";
        return _query;
      }
    };
  }

  @Override
  public void insertOrSave(InvoiceNumberBean hungOrderBeanList) {
    // The guard precedes beginTransaction. If the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoiceNumberBean.insert(hungOrderBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSomeOne(InvoiceNumberBean hungOrderBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's id into the delete and runs it. A bean not present in the table
      // simply affects no rows.
      __deletionAdapterOfInvoiceNumberBean.handle(hungOrderBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and given back in finally after
    // endTransaction, so a failed delete still returns it to the pool.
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
  public void insertList(List<? extends InvoiceNumberBean> hungOrderBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans are written in one transaction. If, for example, the third of five throws, the
      // first two are rolled back as well.
      __insertionAdapterOfInvoiceNumberBean.insert(hungOrderBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(List<? extends InvoiceNumberBean> hungOrderBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id-keyed delete runs for each bean in turn inside one transaction, so a failure part
      // way removes none of them.
      __deletionAdapterOfInvoiceNumberBean.handleMultiple(hungOrderBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<InvoiceNumberBean> queryAvaliableInvoiceNum(String trnMonth, String trnYear) {
    // Placeholder 1 takes trnMonth and placeholder 2 takes trnYear, matching their order in the
    // WHERE clause. Swapping the bind indices would compare each value against the wrong column
    // without any error.
    final String _sql = "SELECT * FROM InvoiceNumberBean where trnMonth = ? and trnYear = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and `trnMonth = NULL` is never true. Passing null for either
    // filter therefore returns an empty list; it does not ignore that filter.
    if (trnMonth == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trnMonth);
    }
    _argIndex = 2;
    if (trnYear == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trnYear);
    }
    // The guard runs after binding and before the cursor opens. Both the cursor and the pooled
    // statement are freed in finally, even if mapping throws.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once per call because SELECT * fixes no column order. A
      // renamed or dropped column makes getColumnIndexOrThrow throw here rather than read a wrong
      // field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCompCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compCode");
      final int _cursorIndexOfTrnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "trnYear");
      final int _cursorIndexOfTrnMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "trnMonth");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
      final int _cursorIndexOfEndNo = CursorUtil.getColumnIndexOrThrow(_cursor, "endNo");
      final int _cursorIndexOfCurrtNo = CursorUtil.getColumnIndexOrThrow(_cursor, "currtNo");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      final int _cursorIndexOfStockNo = CursorUtil.getColumnIndexOrThrow(_cursor, "stockNo");
      final int _cursorIndexOfTmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tmNo");
      final int _cursorIndexOfInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceType");
      final int _cursorIndexOfInvoicePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicePlatform");
      final int _cursorIndexOfApplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyId");
      // The list is presized to the number of matching rows. When no row matches, the method
      // returns an empty list, never null.
      final List<InvoiceNumberBean> _result = new ArrayList<InvoiceNumberBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceNumberBean _item;
        _item = new InvoiceNumberBean();
        final Integer _tmpId;
        // A NULL id stays null rather than becoming 0, keeping id nullable just as the insert and
        // delete adapters treat it.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // Each setter reads the index resolved above for the same column name, so the order of
        // these assignments need not follow the SELECT or INSERT column order.
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setCompCode(_cursor.getString(_cursorIndexOfCompCode));
        _item.setTrnYear(_cursor.getString(_cursorIndexOfTrnYear));
        _item.setTrnMonth(_cursor.getString(_cursorIndexOfTrnMonth));
        _item.setPrefix(_cursor.getString(_cursorIndexOfPrefix));
        _item.setStartNo(_cursor.getString(_cursorIndexOfStartNo));
        _item.setEndNo(_cursor.getString(_cursorIndexOfEndNo));
        _item.setCurrtNo(_cursor.getString(_cursorIndexOfCurrtNo));
        _item.setSite(_cursor.getString(_cursorIndexOfSite));
        _item.setStockNo(_cursor.getString(_cursorIndexOfStockNo));
        _item.setTmNo(_cursor.getString(_cursorIndexOfTmNo));
        _item.setInvoiceType(_cursor.getString(_cursorIndexOfInvoiceType));
        _item.setInvoicePlatform(_cursor.getString(_cursorIndexOfInvoicePlatform));
        _item.setApplyId(_cursor.getString(_cursorIndexOfApplyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
