/*
 * Reads and writes InvoiceInfo records in an SQLite table named InvoiceInfo through Room,
 * implementing the InvoiceInfoDao operations. The constructor builds three reusable statement
 * helpers on the shared database handle: one for insert-or-replace, one for delete-by-id and one
 * for clearing the table. Each write method opens its own transaction, runs one of these helpers,
 * marks success and ends the transaction in a finally block. Each query method binds its arguments
 * to a pooled query and finds the 44 columns by name. It then copies every cursor row into a new
 * InvoiceInfo and releases the cursor and query before returning. The column order in the insert
 * text, the bind indexes and the names the readers look up must stay in step.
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

import com.valbetor.baselibrary.data.protocol.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database handle and three statement helpers, all final and set once in the
 * constructor, so every call on an instance goes to the same database. The unchecked-warning
 * suppression covers the whole class.
 */
@SuppressWarnings("unchecked")
public final class InvoiceInfoDao_Impl implements InvoiceInfoDao {
  /**
   * Database every method runs against. Transactions are begun and ended on it, queries are
   * executed through it, and the three helpers below are bound to it when they are created.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole InvoiceInfo objects with the INSERT OR REPLACE text below. insertList and
   * insertOrSave both use it, so the conflict rule and the 44-column binding apply to both.
   */
  private final EntityInsertionAdapter<InvoiceInfo> __insertionAdapterOfInvoiceInfo;

  /**
   * Removes rows by matching only the entity's id. Both deleteList and deleteSomeOne use it. No
   * other field of the passed object takes part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<InvoiceInfo> __deletionAdapterOfInvoiceInfo;

  /**
   * Reusable statement that empties the table, used only by deleteAll, which acquires it before
   * running and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires the helpers to the given database and does no database work itself. Each helper
   * gets its SQL text from its createQuery override when it needs a statement, so a typo in that
   * text shows up on first use, not here.
   */
  public InvoiceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL text in createQuery with a bind method that fills its
    // placeholders from one InvoiceInfo.
    this.__insertionAdapterOfInvoiceInfo = new EntityInsertionAdapter<InvoiceInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing one on a unique or primary
        // key is deleted and the new row is written in its place. This makes the write an
        // overwrite, not an error. The 44 backticked column names and the 44 question marks are
        // matched by position, so the Nth name receives the value bound at index N in bind below.
        return "INSERT OR REPLACE INTO `InvoiceInfo` (`id`,`address`,`buyerEmailAddress`,`buyerIdentifier`,`buyerName`,`carrierId1`,`carrierId2`,`carrierType`,`compCode`,`currtNo`,`departName`,`deviceType`,`donateMark`,`elecTitle`,`format`,`invoiceDate`,`invoiceNumber`,`invoiceTime`,`invoiceType`,`name`,`npoBan`,`orderDate`,`orderId`,`payWay`,`prefix`,`qrCode`,`randomNumber`,`saleAmount`,`taxAmount`,`taxType`,`time`,`totalAmount`,`trnMonth`,`trnYear`,`invoiceDetailJson`,`status`,`printBody`,`retryCount`,`failReason`,`remark`,`table`,`orderNo`,`freeTaxSalesAmount`,`zeroTaxSalesAmount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 44 in the same order as the column list. Every nullable value goes
      // through bindNull when absent, because the platform statement rejects a null string passed
      // to bindString. For example, an object with address null and buyerName "Lee" binds NULL at
      // index 2 and the text at index 5.
      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceInfo value) {
        // getId is an Integer, so an absent id is bound as SQL NULL. A present value is unboxed
        // and widened to long for bindLong. The insert methods do not read the new row id back, so
        // an object inserted with a null id still has a null id afterwards.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Text columns follow one pattern: a null getter result becomes SQL NULL, and anything
        // else is stored as the exact string the getter returns, including an empty string.
        // getString on read returns the same text, or null for NULL.
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getBuyerEmailAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBuyerEmailAddress());
        }
        if (value.getBuyerIdentifier() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBuyerIdentifier());
        }
        if (value.getBuyerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBuyerName());
        }
        if (value.getCarrierId1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCarrierId1());
        }
        if (value.getCarrierId2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCarrierId2());
        }
        if (value.getCarrierType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCarrierType());
        }
        if (value.getCompCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompCode());
        }
        if (value.getCurrtNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCurrtNo());
        }
        if (value.getDepartName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDepartName());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeviceType());
        }
        if (value.getDonateMark() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDonateMark());
        }
        if (value.getElecTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getElecTitle());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFormat());
        }
        // invoiceDate is stored as text, exactly as the object holds it, with no parsing or
        // reformatting on the way in or out.
        if (value.getInvoiceDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInvoiceDate());
        }
        // invoiceNumber is the value queryInvoiceInfoByInvoiceNum later compares against, so
        // whatever string is bound here is what that query must match character for character.
        if (value.getInvoiceNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInvoiceNumber());
        }
        if (value.getInvoiceTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInvoiceTime());
        }
        if (value.getInvoiceType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInvoiceType());
        }
        if (value.getName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getName());
        }
        if (value.getNpoBan() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNpoBan());
        }
        if (value.getOrderDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOrderDate());
        }
        // orderId is the value that queryInvoiceInfoByOrderId and
        // queryInvoiceInfoByOrderIdAndStatus filter on. A null here stores NULL, which neither
        // query can ever select, because their comparisons use = and NULL never compares equal.
        if (value.getOrderId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOrderId());
        }
        if (value.getPayWay() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPayWay());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPrefix());
        }
        if (value.getQrCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getQrCode());
        }
        if (value.getRandomNumber() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRandomNumber());
        }
        // Money values such as saleAmount are bound as strings and read back as strings. No
        // arithmetic or rounding happens in this class.
        if (value.getSaleAmount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSaleAmount());
        }
        if (value.getTaxAmount() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTaxAmount());
        }
        if (value.getTaxType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTaxType());
        }
        if (value.getTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTime());
        }
        if (value.getTotalAmount() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTotalAmount());
        }
        if (value.getTrnMonth() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getTrnMonth());
        }
        if (value.getTrnYear() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTrnYear());
        }
        // invoiceDetailJson is stored as one opaque string. This class neither parses nor
        // validates it, so its structure is up to the code that sets it.
        if (value.getInvoiceDetailJson() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getInvoiceDetailJson());
        }
        // status, printBody and retryCount have no null branch. Their getters' values go straight
        // into bindLong, widened from int. On read these three come back through getInt into
        // primitive ints, so a NULL that reached the column some other way would load as 0.
        stmt.bindLong(36, value.getStatus());
        stmt.bindLong(37, value.getPrintBody());
        stmt.bindLong(38, value.getRetryCount());
        if (value.getFailReason() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getFailReason());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getRemark());
        }
        // `table` is an SQL keyword. The backticks around every column name in the insert text are
        // what let it serve as a column name there. SELECT * in the queries never spells the name,
        // and CursorUtil looks it up by plain string.
        if (value.getTable() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getTable());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getOrderNo());
        }
        if (value.getFreeTaxSalesAmount() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getFreeTaxSalesAmount());
        }
        // Index 44 is the last placeholder. Adding a column means changing the column list, the
        // placeholder count, this bind sequence and the cursor mapping in all four queries
        // together. A gap or shift would silently store values in the wrong columns.
        if (value.getZeroTaxSalesAmount() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getZeroTaxSalesAmount());
        }
      }
    };
    // The deletion adapter binds only the id, so two objects with equal ids but different other
    // fields delete the same row.
    this.__deletionAdapterOfInvoiceInfo = new EntityDeletionOrUpdateAdapter<InvoiceInfo>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses only `id`. A stale object whose other fields differ from the
        // stored row still deletes that row.
        return "DELETE FROM `InvoiceInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceInfo value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL. So deleting an object that
        // was never given an id removes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // SharedSQLiteStatement hands out one compiled statement for reuse across calls. Callers must
    // pair each acquire with a release, as deleteAll does in its finally block.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in InvoiceInfo is removed. The text is fixed and
        // takes no arguments to bind.
        final String _query = "DELETE FROM InvoiceInfo";
        return _query;
      }
    };
  }

  /**
   * Empties the table inside its own transaction. On success the table has no rows; if the delete
   * throws, the transaction is not marked successful and endTransaction rolls it back, leaving the
   * rows in place.
   */
  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // runs before any statement is acquired, so a failing check leaves nothing to release.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins, and released only after the transaction ends in the
    // finally block, so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. This method discards it, so
      // callers cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit. Skipping this line would make endTransaction roll back,
      // and the delete would never take effect.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if setTransactionSuccessful ran and rolls back otherwise. It sits in finally so
      // the transaction is closed on both paths.
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back for the next deleteAll call
      // whether the delete succeeded or threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes each element by id inside one transaction. If any element's delete throws, the whole
   * batch rolls back and no row from the list is removed. An empty list deletes nothing and
   * commits an empty transaction.
   */
  @Override
  public void deleteList(List<? extends InvoiceInfo> invoiceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-only delete once per element and returns the total count, which
      // is dropped here. Elements with null ids, or ids not in the table, add nothing to that
      // count and cause no error.
      __deletionAdapterOfInvoiceInfo.handleMultiple(invoiceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every element with the insert-or-replace statement in one transaction, so the list
   * lands as a whole or, on an exception, not at all.
   */
  @Override
  public void insertList(List<? extends InvoiceInfo> invoiceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are written in list order. If two elements collide on a unique key, for example
      // both with id 5 and id being the table's key, the later one replaces the earlier. The table
      // ends up holding the second element's values.
      __insertionAdapterOfInvoiceInfo.insert(invoiceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose invoiceNumber equals the argument. Nothing in this method limits the
   * result to one, so several rows sharing a number all come back. No match gives an empty list,
   * never null.
   */
  @Override
  public List<InvoiceInfo> queryInvoiceInfoByInvoiceNum(String invoiceNumber) {
    // SELECT * returns all columns. The readers below locate each one by name, so the physical
    // column order in the table does not affect the mapping.
    final String _sql = "SELECT * FROM InvoiceInfo where invoiceNumber = ?";
    // Takes a query object from Room's pool, sized for one argument. It must be released exactly
    // once, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and `invoiceNumber = NULL` matches no row. So passing null
    // returns an empty list, not the rows whose invoiceNumber is NULL.
    if (invoiceNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceNumber);
    }
    // The check runs after binding but before the query executes. If it fails, the acquired query
    // object is not released on that path.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the shared database and returns a cursor over the matching rows. The null
    // argument means no cancellation signal is supplied, so the read cannot be cancelled part way.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Everything that reads the cursor sits inside try, so the cursor is closed and the query
    // released even if a column lookup or a setter throws.
    try {
      // Column indexes are resolved once, before the loop, not per row. getColumnIndexOrThrow
      // throws if a name is absent, so a table missing any of the 44 columns fails before any
      // object is built, never with partly filled results.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBuyerEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerEmailAddress");
      final int _cursorIndexOfBuyerIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerIdentifier");
      final int _cursorIndexOfBuyerName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerName");
      final int _cursorIndexOfCarrierId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId1");
      final int _cursorIndexOfCarrierId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId2");
      final int _cursorIndexOfCarrierType = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierType");
      final int _cursorIndexOfCompCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compCode");
      final int _cursorIndexOfCurrtNo = CursorUtil.getColumnIndexOrThrow(_cursor, "currtNo");
      final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "departName");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDonateMark = CursorUtil.getColumnIndexOrThrow(_cursor, "donateMark");
      final int _cursorIndexOfElecTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "elecTitle");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
      final int _cursorIndexOfInvoiceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceTime");
      final int _cursorIndexOfInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNpoBan = CursorUtil.getColumnIndexOrThrow(_cursor, "npoBan");
      final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDate");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfRandomNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "randomNumber");
      final int _cursorIndexOfSaleAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "saleAmount");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taxAmount");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "taxType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
      final int _cursorIndexOfTrnMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "trnMonth");
      final int _cursorIndexOfTrnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "trnYear");
      final int _cursorIndexOfInvoiceDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDetailJson");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPrintBody = CursorUtil.getColumnIndexOrThrow(_cursor, "printBody");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfFreeTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTaxSalesAmount");
      final int _cursorIndexOfZeroTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroTaxSalesAmount");
      // The list is pre-sized to the cursor's row count. For zero rows the loop never runs and an
      // empty list is returned.
      final List<InvoiceInfo> _result = new ArrayList<InvoiceInfo>(_cursor.getCount());
      // The cursor starts before the first row. Each moveToNext advances one row, and the loop
      // stops when it returns false after the last one.
      while(_cursor.moveToNext()) {
        final InvoiceInfo _item;
        // A new InvoiceInfo is created per row, so entries in the returned list never share an
        // object and changing one does not affect another.
        _item = new InvoiceInfo();
        final Integer _tmpId;
        // getInt on a NULL column returns 0, so without this isNull check a stored NULL id would
        // come back as 0. Checking first keeps it null in the Integer, matching how bind stored a
        // null id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAddress;
        // getString already returns null for a NULL column, which is why text fields need no
        // isNull branch, unlike the id.
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpBuyerEmailAddress;
        _tmpBuyerEmailAddress = _cursor.getString(_cursorIndexOfBuyerEmailAddress);
        _item.setBuyerEmailAddress(_tmpBuyerEmailAddress);
        final String _tmpBuyerIdentifier;
        _tmpBuyerIdentifier = _cursor.getString(_cursorIndexOfBuyerIdentifier);
        _item.setBuyerIdentifier(_tmpBuyerIdentifier);
        final String _tmpBuyerName;
        _tmpBuyerName = _cursor.getString(_cursorIndexOfBuyerName);
        _item.setBuyerName(_tmpBuyerName);
        final String _tmpCarrierId1;
        _tmpCarrierId1 = _cursor.getString(_cursorIndexOfCarrierId1);
        _item.setCarrierId1(_tmpCarrierId1);
        final String _tmpCarrierId2;
        _tmpCarrierId2 = _cursor.getString(_cursorIndexOfCarrierId2);
        _item.setCarrierId2(_tmpCarrierId2);
        final String _tmpCarrierType;
        _tmpCarrierType = _cursor.getString(_cursorIndexOfCarrierType);
        _item.setCarrierType(_tmpCarrierType);
        final String _tmpCompCode;
        _tmpCompCode = _cursor.getString(_cursorIndexOfCompCode);
        _item.setCompCode(_tmpCompCode);
        final String _tmpCurrtNo;
        _tmpCurrtNo = _cursor.getString(_cursorIndexOfCurrtNo);
        _item.setCurrtNo(_tmpCurrtNo);
        final String _tmpDepartName;
        _tmpDepartName = _cursor.getString(_cursorIndexOfDepartName);
        _item.setDepartName(_tmpDepartName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpDonateMark;
        _tmpDonateMark = _cursor.getString(_cursorIndexOfDonateMark);
        _item.setDonateMark(_tmpDonateMark);
        final String _tmpElecTitle;
        _tmpElecTitle = _cursor.getString(_cursorIndexOfElecTitle);
        _item.setElecTitle(_tmpElecTitle);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final String _tmpInvoiceDate;
        _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
        _item.setInvoiceDate(_tmpInvoiceDate);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final String _tmpInvoiceTime;
        _tmpInvoiceTime = _cursor.getString(_cursorIndexOfInvoiceTime);
        _item.setInvoiceTime(_tmpInvoiceTime);
        final String _tmpInvoiceType;
        _tmpInvoiceType = _cursor.getString(_cursorIndexOfInvoiceType);
        _item.setInvoiceType(_tmpInvoiceType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNpoBan;
        _tmpNpoBan = _cursor.getString(_cursorIndexOfNpoBan);
        _item.setNpoBan(_tmpNpoBan);
        final String _tmpOrderDate;
        _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrderDate(_tmpOrderDate);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpPayWay;
        _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        _item.setPayWay(_tmpPayWay);
        final String _tmpPrefix;
        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        _item.setPrefix(_tmpPrefix);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final String _tmpRandomNumber;
        _tmpRandomNumber = _cursor.getString(_cursorIndexOfRandomNumber);
        _item.setRandomNumber(_tmpRandomNumber);
        final String _tmpSaleAmount;
        _tmpSaleAmount = _cursor.getString(_cursorIndexOfSaleAmount);
        _item.setSaleAmount(_tmpSaleAmount);
        final String _tmpTaxAmount;
        _tmpTaxAmount = _cursor.getString(_cursorIndexOfTaxAmount);
        _item.setTaxAmount(_tmpTaxAmount);
        final String _tmpTaxType;
        _tmpTaxType = _cursor.getString(_cursorIndexOfTaxType);
        _item.setTaxType(_tmpTaxType);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final String _tmpTrnMonth;
        _tmpTrnMonth = _cursor.getString(_cursorIndexOfTrnMonth);
        _item.setTrnMonth(_tmpTrnMonth);
        final String _tmpTrnYear;
        _tmpTrnYear = _cursor.getString(_cursorIndexOfTrnYear);
        _item.setTrnYear(_tmpTrnYear);
        final String _tmpInvoiceDetailJson;
        _tmpInvoiceDetailJson = _cursor.getString(_cursorIndexOfInvoiceDetailJson);
        _item.setInvoiceDetailJson(_tmpInvoiceDetailJson);
        final int _tmpStatus;
        // status is read as a primitive int, so a NULL stored there would load as 0, not null.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpPrintBody;
        _tmpPrintBody = _cursor.getInt(_cursorIndexOfPrintBody);
        _item.setPrintBody(_tmpPrintBody);
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.setRetryCount(_tmpRetryCount);
        final String _tmpFailReason;
        _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpTable;
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        _item.setTable(_tmpTable);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrderNo(_tmpOrderNo);
        final String _tmpFreeTaxSalesAmount;
        _tmpFreeTaxSalesAmount = _cursor.getString(_cursorIndexOfFreeTaxSalesAmount);
        _item.setFreeTaxSalesAmount(_tmpFreeTaxSalesAmount);
        final String _tmpZeroTaxSalesAmount;
        _tmpZeroTaxSalesAmount = _cursor.getString(_cursorIndexOfZeroTaxSalesAmount);
        _item.setZeroTaxSalesAmount(_tmpZeroTaxSalesAmount);
        // Rows are appended in the order the cursor returns them. The query has no ORDER BY, so
        // that order is whatever SQLite produces.
        _result.add(_item);
      }
      // The return value is computed before the finally block runs. The caller receives a fully
      // built list that no longer depends on the cursor.
      return _result;
    } finally {
      // The cursor is closed first, then the query object is returned to the pool for later calls.
      // Both happen on normal return and on an exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as the invoice-number query, filtered on orderId instead. Several invoices
   * can share one orderId, and all of them are returned.
   */
  @Override
  public List<InvoiceInfo> queryInvoiceInfoByOrderId(String orderId) {
    // The orderId comparison is an exact text match with =, so values differing only in case or
    // surrounding spaces do not match.
    final String _sql = "SELECT * FROM InvoiceInfo where orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orderId binds NULL, and `orderId = NULL` selects nothing. The method returns an empty
    // list even if stored rows have a NULL orderId.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    // As in the other queries, the suspending-transaction check comes after binding and before the
    // read.
    __db.assertNotSuspendingTransaction();
    // Executes the orderId filter and yields one cursor row per matching invoice. The list below
    // is built from these rows alone.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBuyerEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerEmailAddress");
      final int _cursorIndexOfBuyerIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerIdentifier");
      final int _cursorIndexOfBuyerName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerName");
      final int _cursorIndexOfCarrierId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId1");
      final int _cursorIndexOfCarrierId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId2");
      final int _cursorIndexOfCarrierType = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierType");
      final int _cursorIndexOfCompCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compCode");
      final int _cursorIndexOfCurrtNo = CursorUtil.getColumnIndexOrThrow(_cursor, "currtNo");
      final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "departName");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDonateMark = CursorUtil.getColumnIndexOrThrow(_cursor, "donateMark");
      final int _cursorIndexOfElecTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "elecTitle");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
      final int _cursorIndexOfInvoiceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceTime");
      final int _cursorIndexOfInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNpoBan = CursorUtil.getColumnIndexOrThrow(_cursor, "npoBan");
      final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDate");
      // orderId is read back into each object like every other column, even though the caller
      // already knows it from the filter.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfRandomNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "randomNumber");
      final int _cursorIndexOfSaleAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "saleAmount");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taxAmount");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "taxType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
      final int _cursorIndexOfTrnMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "trnMonth");
      final int _cursorIndexOfTrnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "trnYear");
      final int _cursorIndexOfInvoiceDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDetailJson");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPrintBody = CursorUtil.getColumnIndexOrThrow(_cursor, "printBody");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfFreeTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTaxSalesAmount");
      final int _cursorIndexOfZeroTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroTaxSalesAmount");
      // Capacity equals the matched row count. No match returns an empty list rather than null, so
      // callers can iterate without a null check.
      final List<InvoiceInfo> _result = new ArrayList<InvoiceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceInfo _item;
        _item = new InvoiceInfo();
        final Integer _tmpId;
        // The same null guard on id applies here. A NULL id becomes a null Integer, not 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpBuyerEmailAddress;
        _tmpBuyerEmailAddress = _cursor.getString(_cursorIndexOfBuyerEmailAddress);
        _item.setBuyerEmailAddress(_tmpBuyerEmailAddress);
        final String _tmpBuyerIdentifier;
        _tmpBuyerIdentifier = _cursor.getString(_cursorIndexOfBuyerIdentifier);
        _item.setBuyerIdentifier(_tmpBuyerIdentifier);
        final String _tmpBuyerName;
        _tmpBuyerName = _cursor.getString(_cursorIndexOfBuyerName);
        _item.setBuyerName(_tmpBuyerName);
        final String _tmpCarrierId1;
        _tmpCarrierId1 = _cursor.getString(_cursorIndexOfCarrierId1);
        _item.setCarrierId1(_tmpCarrierId1);
        final String _tmpCarrierId2;
        _tmpCarrierId2 = _cursor.getString(_cursorIndexOfCarrierId2);
        _item.setCarrierId2(_tmpCarrierId2);
        final String _tmpCarrierType;
        _tmpCarrierType = _cursor.getString(_cursorIndexOfCarrierType);
        _item.setCarrierType(_tmpCarrierType);
        final String _tmpCompCode;
        _tmpCompCode = _cursor.getString(_cursorIndexOfCompCode);
        _item.setCompCode(_tmpCompCode);
        final String _tmpCurrtNo;
        _tmpCurrtNo = _cursor.getString(_cursorIndexOfCurrtNo);
        _item.setCurrtNo(_tmpCurrtNo);
        final String _tmpDepartName;
        _tmpDepartName = _cursor.getString(_cursorIndexOfDepartName);
        _item.setDepartName(_tmpDepartName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpDonateMark;
        _tmpDonateMark = _cursor.getString(_cursorIndexOfDonateMark);
        _item.setDonateMark(_tmpDonateMark);
        final String _tmpElecTitle;
        _tmpElecTitle = _cursor.getString(_cursorIndexOfElecTitle);
        _item.setElecTitle(_tmpElecTitle);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final String _tmpInvoiceDate;
        _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
        _item.setInvoiceDate(_tmpInvoiceDate);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final String _tmpInvoiceTime;
        _tmpInvoiceTime = _cursor.getString(_cursorIndexOfInvoiceTime);
        _item.setInvoiceTime(_tmpInvoiceTime);
        final String _tmpInvoiceType;
        _tmpInvoiceType = _cursor.getString(_cursorIndexOfInvoiceType);
        _item.setInvoiceType(_tmpInvoiceType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNpoBan;
        _tmpNpoBan = _cursor.getString(_cursorIndexOfNpoBan);
        _item.setNpoBan(_tmpNpoBan);
        final String _tmpOrderDate;
        _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrderDate(_tmpOrderDate);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpPayWay;
        _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        _item.setPayWay(_tmpPayWay);
        final String _tmpPrefix;
        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        _item.setPrefix(_tmpPrefix);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final String _tmpRandomNumber;
        _tmpRandomNumber = _cursor.getString(_cursorIndexOfRandomNumber);
        _item.setRandomNumber(_tmpRandomNumber);
        final String _tmpSaleAmount;
        _tmpSaleAmount = _cursor.getString(_cursorIndexOfSaleAmount);
        _item.setSaleAmount(_tmpSaleAmount);
        final String _tmpTaxAmount;
        _tmpTaxAmount = _cursor.getString(_cursorIndexOfTaxAmount);
        _item.setTaxAmount(_tmpTaxAmount);
        final String _tmpTaxType;
        _tmpTaxType = _cursor.getString(_cursorIndexOfTaxType);
        _item.setTaxType(_tmpTaxType);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final String _tmpTrnMonth;
        _tmpTrnMonth = _cursor.getString(_cursorIndexOfTrnMonth);
        _item.setTrnMonth(_tmpTrnMonth);
        final String _tmpTrnYear;
        _tmpTrnYear = _cursor.getString(_cursorIndexOfTrnYear);
        _item.setTrnYear(_tmpTrnYear);
        final String _tmpInvoiceDetailJson;
        _tmpInvoiceDetailJson = _cursor.getString(_cursorIndexOfInvoiceDetailJson);
        _item.setInvoiceDetailJson(_tmpInvoiceDetailJson);
        final int _tmpStatus;
        // status, printBody and retryCount are copied as primitive ints. Any NULL in these columns
        // would appear as 0 on the loaded object.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpPrintBody;
        _tmpPrintBody = _cursor.getInt(_cursorIndexOfPrintBody);
        _item.setPrintBody(_tmpPrintBody);
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.setRetryCount(_tmpRetryCount);
        final String _tmpFailReason;
        _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpTable;
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        _item.setTable(_tmpTable);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrderNo(_tmpOrderNo);
        final String _tmpFreeTaxSalesAmount;
        _tmpFreeTaxSalesAmount = _cursor.getString(_cursorIndexOfFreeTaxSalesAmount);
        _item.setFreeTaxSalesAmount(_tmpFreeTaxSalesAmount);
        final String _tmpZeroTaxSalesAmount;
        _tmpZeroTaxSalesAmount = _cursor.getString(_cursorIndexOfZeroTaxSalesAmount);
        _item.setZeroTaxSalesAmount(_tmpZeroTaxSalesAmount);
        // Each built object is added once. Nothing removes duplicates, because every cursor row is
        // a distinct stored row.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here lets the next caller reuse that
      // query object.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows that match both the orderId and the status. For example, orderId "A1" with status
   * 2 returns only the "A1" rows whose status is 2, not "A1" rows with other statuses.
   */
  @Override
  public List<InvoiceInfo> queryInvoiceInfoByOrderIdAndStatus(String orderId, int status) {
    // The placeholders are numbered by their order in the text: the first ? is orderId and the
    // second is status. The bind indexes below follow that order.
    final String _sql = "SELECT * FROM InvoiceInfo where orderId = ? and status = ?";
    // Requests a pooled query sized for two arguments, matching the two placeholders in the text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null orderId binds NULL, which makes the AND condition false for every row. The result is
    // then empty whatever status is passed.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    // The index moves to 2 for the second placeholder. Binding status at index 1 would overwrite
    // the orderId and change which rows match.
    _argIndex = 2;
    // status is a primitive int, so it can never be NULL here. It is widened to long for bindLong.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    // Runs the two-condition filter. Each cursor row satisfies both the orderId and the status
    // comparison.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBuyerEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerEmailAddress");
      final int _cursorIndexOfBuyerIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerIdentifier");
      final int _cursorIndexOfBuyerName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerName");
      final int _cursorIndexOfCarrierId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId1");
      final int _cursorIndexOfCarrierId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId2");
      final int _cursorIndexOfCarrierType = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierType");
      final int _cursorIndexOfCompCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compCode");
      final int _cursorIndexOfCurrtNo = CursorUtil.getColumnIndexOrThrow(_cursor, "currtNo");
      final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "departName");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDonateMark = CursorUtil.getColumnIndexOrThrow(_cursor, "donateMark");
      final int _cursorIndexOfElecTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "elecTitle");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
      final int _cursorIndexOfInvoiceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceTime");
      final int _cursorIndexOfInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNpoBan = CursorUtil.getColumnIndexOrThrow(_cursor, "npoBan");
      final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDate");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfRandomNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "randomNumber");
      final int _cursorIndexOfSaleAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "saleAmount");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taxAmount");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "taxType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
      final int _cursorIndexOfTrnMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "trnMonth");
      final int _cursorIndexOfTrnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "trnYear");
      final int _cursorIndexOfInvoiceDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDetailJson");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPrintBody = CursorUtil.getColumnIndexOrThrow(_cursor, "printBody");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfFreeTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTaxSalesAmount");
      final int _cursorIndexOfZeroTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroTaxSalesAmount");
      // An empty cursor, when no row matches both conditions, gives an empty list.
      final List<InvoiceInfo> _result = new ArrayList<InvoiceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceInfo _item;
        _item = new InvoiceInfo();
        final Integer _tmpId;
        // The id null guard is repeated because a row can hold a NULL id, and getInt alone would
        // report it as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpBuyerEmailAddress;
        _tmpBuyerEmailAddress = _cursor.getString(_cursorIndexOfBuyerEmailAddress);
        _item.setBuyerEmailAddress(_tmpBuyerEmailAddress);
        final String _tmpBuyerIdentifier;
        _tmpBuyerIdentifier = _cursor.getString(_cursorIndexOfBuyerIdentifier);
        _item.setBuyerIdentifier(_tmpBuyerIdentifier);
        final String _tmpBuyerName;
        _tmpBuyerName = _cursor.getString(_cursorIndexOfBuyerName);
        _item.setBuyerName(_tmpBuyerName);
        final String _tmpCarrierId1;
        _tmpCarrierId1 = _cursor.getString(_cursorIndexOfCarrierId1);
        _item.setCarrierId1(_tmpCarrierId1);
        final String _tmpCarrierId2;
        _tmpCarrierId2 = _cursor.getString(_cursorIndexOfCarrierId2);
        _item.setCarrierId2(_tmpCarrierId2);
        final String _tmpCarrierType;
        _tmpCarrierType = _cursor.getString(_cursorIndexOfCarrierType);
        _item.setCarrierType(_tmpCarrierType);
        final String _tmpCompCode;
        _tmpCompCode = _cursor.getString(_cursorIndexOfCompCode);
        _item.setCompCode(_tmpCompCode);
        final String _tmpCurrtNo;
        _tmpCurrtNo = _cursor.getString(_cursorIndexOfCurrtNo);
        _item.setCurrtNo(_tmpCurrtNo);
        final String _tmpDepartName;
        _tmpDepartName = _cursor.getString(_cursorIndexOfDepartName);
        _item.setDepartName(_tmpDepartName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpDonateMark;
        _tmpDonateMark = _cursor.getString(_cursorIndexOfDonateMark);
        _item.setDonateMark(_tmpDonateMark);
        final String _tmpElecTitle;
        _tmpElecTitle = _cursor.getString(_cursorIndexOfElecTitle);
        _item.setElecTitle(_tmpElecTitle);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final String _tmpInvoiceDate;
        _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
        _item.setInvoiceDate(_tmpInvoiceDate);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final String _tmpInvoiceTime;
        _tmpInvoiceTime = _cursor.getString(_cursorIndexOfInvoiceTime);
        _item.setInvoiceTime(_tmpInvoiceTime);
        final String _tmpInvoiceType;
        _tmpInvoiceType = _cursor.getString(_cursorIndexOfInvoiceType);
        _item.setInvoiceType(_tmpInvoiceType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNpoBan;
        _tmpNpoBan = _cursor.getString(_cursorIndexOfNpoBan);
        _item.setNpoBan(_tmpNpoBan);
        final String _tmpOrderDate;
        _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrderDate(_tmpOrderDate);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpPayWay;
        _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        _item.setPayWay(_tmpPayWay);
        final String _tmpPrefix;
        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        _item.setPrefix(_tmpPrefix);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final String _tmpRandomNumber;
        _tmpRandomNumber = _cursor.getString(_cursorIndexOfRandomNumber);
        _item.setRandomNumber(_tmpRandomNumber);
        final String _tmpSaleAmount;
        _tmpSaleAmount = _cursor.getString(_cursorIndexOfSaleAmount);
        _item.setSaleAmount(_tmpSaleAmount);
        final String _tmpTaxAmount;
        _tmpTaxAmount = _cursor.getString(_cursorIndexOfTaxAmount);
        _item.setTaxAmount(_tmpTaxAmount);
        final String _tmpTaxType;
        _tmpTaxType = _cursor.getString(_cursorIndexOfTaxType);
        _item.setTaxType(_tmpTaxType);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final String _tmpTrnMonth;
        _tmpTrnMonth = _cursor.getString(_cursorIndexOfTrnMonth);
        _item.setTrnMonth(_tmpTrnMonth);
        final String _tmpTrnYear;
        _tmpTrnYear = _cursor.getString(_cursorIndexOfTrnYear);
        _item.setTrnYear(_tmpTrnYear);
        final String _tmpInvoiceDetailJson;
        _tmpInvoiceDetailJson = _cursor.getString(_cursorIndexOfInvoiceDetailJson);
        _item.setInvoiceDetailJson(_tmpInvoiceDetailJson);
        final int _tmpStatus;
        // Every returned object's status equals the requested value, since the query filtered on
        // it. It is still read from the cursor, not copied from the argument.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpPrintBody;
        _tmpPrintBody = _cursor.getInt(_cursorIndexOfPrintBody);
        _item.setPrintBody(_tmpPrintBody);
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.setRetryCount(_tmpRetryCount);
        final String _tmpFailReason;
        _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpTable;
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        _item.setTable(_tmpTable);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrderNo(_tmpOrderNo);
        final String _tmpFreeTaxSalesAmount;
        _tmpFreeTaxSalesAmount = _cursor.getString(_cursorIndexOfFreeTaxSalesAmount);
        _item.setFreeTaxSalesAmount(_tmpFreeTaxSalesAmount);
        final String _tmpZeroTaxSalesAmount;
        _tmpZeroTaxSalesAmount = _cursor.getString(_cursorIndexOfZeroTaxSalesAmount);
        _item.setZeroTaxSalesAmount(_tmpZeroTaxSalesAmount);
        _result.add(_item);
      }
      // The list holds one new object per matching row, in cursor order.
      return _result;
    } finally {
      // The cursor is closed and the two-argument query released on every exit from the try block.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose status equals the given int, across all orders and invoices. Rows
   * whose status is NULL never match, because = with NULL is never true.
   */
  @Override
  public List<InvoiceInfo> queryInvoiceInfoByStatus(int status) {
    // Only one condition is present, so the result can span many orders. Callers needing one
    // order's rows use queryInvoiceInfoByOrderIdAndStatus.
    final String _sql = "SELECT * FROM InvoiceInfo where status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is a primitive int, so this method has no null path, unlike the string-keyed
    // queries. It always compares against a real number.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    // The cursor covers every row with the requested status. With no match it is empty and the
    // loop below does not run.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBuyerEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerEmailAddress");
      final int _cursorIndexOfBuyerIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerIdentifier");
      final int _cursorIndexOfBuyerName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerName");
      final int _cursorIndexOfCarrierId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId1");
      final int _cursorIndexOfCarrierId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierId2");
      final int _cursorIndexOfCarrierType = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierType");
      final int _cursorIndexOfCompCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compCode");
      final int _cursorIndexOfCurrtNo = CursorUtil.getColumnIndexOrThrow(_cursor, "currtNo");
      final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "departName");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDonateMark = CursorUtil.getColumnIndexOrThrow(_cursor, "donateMark");
      final int _cursorIndexOfElecTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "elecTitle");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
      final int _cursorIndexOfInvoiceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceTime");
      final int _cursorIndexOfInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNpoBan = CursorUtil.getColumnIndexOrThrow(_cursor, "npoBan");
      final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDate");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfRandomNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "randomNumber");
      final int _cursorIndexOfSaleAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "saleAmount");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taxAmount");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "taxType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
      final int _cursorIndexOfTrnMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "trnMonth");
      final int _cursorIndexOfTrnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "trnYear");
      final int _cursorIndexOfInvoiceDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDetailJson");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPrintBody = CursorUtil.getColumnIndexOrThrow(_cursor, "printBody");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfFreeTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTaxSalesAmount");
      final int _cursorIndexOfZeroTaxSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroTaxSalesAmount");
      // Pre-sized from the row count, which for this filter can be large. The whole result is
      // loaded into memory before returning.
      final List<InvoiceInfo> _result = new ArrayList<InvoiceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceInfo _item;
        _item = new InvoiceInfo();
        final Integer _tmpId;
        // A NULL id still yields a null Integer, so such rows can appear in the result with no id
        // set.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpBuyerEmailAddress;
        _tmpBuyerEmailAddress = _cursor.getString(_cursorIndexOfBuyerEmailAddress);
        _item.setBuyerEmailAddress(_tmpBuyerEmailAddress);
        final String _tmpBuyerIdentifier;
        _tmpBuyerIdentifier = _cursor.getString(_cursorIndexOfBuyerIdentifier);
        _item.setBuyerIdentifier(_tmpBuyerIdentifier);
        final String _tmpBuyerName;
        _tmpBuyerName = _cursor.getString(_cursorIndexOfBuyerName);
        _item.setBuyerName(_tmpBuyerName);
        final String _tmpCarrierId1;
        _tmpCarrierId1 = _cursor.getString(_cursorIndexOfCarrierId1);
        _item.setCarrierId1(_tmpCarrierId1);
        final String _tmpCarrierId2;
        _tmpCarrierId2 = _cursor.getString(_cursorIndexOfCarrierId2);
        _item.setCarrierId2(_tmpCarrierId2);
        final String _tmpCarrierType;
        _tmpCarrierType = _cursor.getString(_cursorIndexOfCarrierType);
        _item.setCarrierType(_tmpCarrierType);
        final String _tmpCompCode;
        _tmpCompCode = _cursor.getString(_cursorIndexOfCompCode);
        _item.setCompCode(_tmpCompCode);
        final String _tmpCurrtNo;
        _tmpCurrtNo = _cursor.getString(_cursorIndexOfCurrtNo);
        _item.setCurrtNo(_tmpCurrtNo);
        final String _tmpDepartName;
        _tmpDepartName = _cursor.getString(_cursorIndexOfDepartName);
        _item.setDepartName(_tmpDepartName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpDonateMark;
        _tmpDonateMark = _cursor.getString(_cursorIndexOfDonateMark);
        _item.setDonateMark(_tmpDonateMark);
        final String _tmpElecTitle;
        _tmpElecTitle = _cursor.getString(_cursorIndexOfElecTitle);
        _item.setElecTitle(_tmpElecTitle);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final String _tmpInvoiceDate;
        _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
        _item.setInvoiceDate(_tmpInvoiceDate);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final String _tmpInvoiceTime;
        _tmpInvoiceTime = _cursor.getString(_cursorIndexOfInvoiceTime);
        _item.setInvoiceTime(_tmpInvoiceTime);
        final String _tmpInvoiceType;
        _tmpInvoiceType = _cursor.getString(_cursorIndexOfInvoiceType);
        _item.setInvoiceType(_tmpInvoiceType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNpoBan;
        _tmpNpoBan = _cursor.getString(_cursorIndexOfNpoBan);
        _item.setNpoBan(_tmpNpoBan);
        final String _tmpOrderDate;
        _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrderDate(_tmpOrderDate);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpPayWay;
        _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        _item.setPayWay(_tmpPayWay);
        final String _tmpPrefix;
        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        _item.setPrefix(_tmpPrefix);
        final String _tmpQrCode;
        _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        _item.setQrCode(_tmpQrCode);
        final String _tmpRandomNumber;
        _tmpRandomNumber = _cursor.getString(_cursorIndexOfRandomNumber);
        _item.setRandomNumber(_tmpRandomNumber);
        final String _tmpSaleAmount;
        _tmpSaleAmount = _cursor.getString(_cursorIndexOfSaleAmount);
        _item.setSaleAmount(_tmpSaleAmount);
        final String _tmpTaxAmount;
        _tmpTaxAmount = _cursor.getString(_cursorIndexOfTaxAmount);
        _item.setTaxAmount(_tmpTaxAmount);
        final String _tmpTaxType;
        _tmpTaxType = _cursor.getString(_cursorIndexOfTaxType);
        _item.setTaxType(_tmpTaxType);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final String _tmpTrnMonth;
        _tmpTrnMonth = _cursor.getString(_cursorIndexOfTrnMonth);
        _item.setTrnMonth(_tmpTrnMonth);
        final String _tmpTrnYear;
        _tmpTrnYear = _cursor.getString(_cursorIndexOfTrnYear);
        _item.setTrnYear(_tmpTrnYear);
        final String _tmpInvoiceDetailJson;
        _tmpInvoiceDetailJson = _cursor.getString(_cursorIndexOfInvoiceDetailJson);
        _item.setInvoiceDetailJson(_tmpInvoiceDetailJson);
        final int _tmpStatus;
        // Read back as a primitive int, matching the unconditional bindLong used when the row was
        // written.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpPrintBody;
        _tmpPrintBody = _cursor.getInt(_cursorIndexOfPrintBody);
        _item.setPrintBody(_tmpPrintBody);
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.setRetryCount(_tmpRetryCount);
        final String _tmpFailReason;
        _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpTable;
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        _item.setTable(_tmpTable);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrderNo(_tmpOrderNo);
        final String _tmpFreeTaxSalesAmount;
        _tmpFreeTaxSalesAmount = _cursor.getString(_cursorIndexOfFreeTaxSalesAmount);
        _item.setFreeTaxSalesAmount(_tmpFreeTaxSalesAmount);
        final String _tmpZeroTaxSalesAmount;
        _tmpZeroTaxSalesAmount = _cursor.getString(_cursorIndexOfZeroTaxSalesAmount);
        _item.setZeroTaxSalesAmount(_tmpZeroTaxSalesAmount);
        _result.add(_item);
      }
      // Returned after every matching row has been copied. The caller owns the list, and no later
      // database change alters it.
      return _result;
    } finally {
      // The try block covers the whole read, so the cursor is closed and the query returned to the
      // pool on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the single row whose id equals this object's id, inside its own transaction. A null id
   * or an id not in the table deletes nothing and still commits.
   */
  @Override
  public void deleteSomeOne(InvoiceInfo invoiceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, 0 or 1 for an id match. It is ignored, so the
      // caller is not told whether a row existed.
      __deletionAdapterOfInvoiceInfo.handle(invoiceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the object, or replaces a row it collides with on a unique key. A replace overwrites
   * all 44 columns from the object, so fields that are null on the object become NULL in the
   * stored row.
   */
  @Override
  public void insertOrSave(InvoiceInfo invoiceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same adapter as insertList but for one element. The assigned row id is not read
      // back, and the object's id is left as it was.
      __insertionAdapterOfInvoiceInfo.insert(invoiceInfo);
      // Marks the single write for commit. Without it, the replace or insert would roll back in
      // endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // Closes the transaction on both paths, committing after a successful write and rolling back
      // if insert threw.
      __db.endTransaction();
    }
  }
}
