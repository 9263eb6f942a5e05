/*
 * Supplies the concrete Room database for five tables: HungOrderBean, LoveCodeBean,
 * InvoiceShopBean, InvoiceNumberBean and InvoiceInfo. It creates their schema, checks an existing
 * file against that schema, wipes their rows on demand and hands out one DAO per table. Room calls
 * createOpenHelper and createInvalidationTracker while it builds the database, and the
 * RoomOpenHelper delegate then receives create, open, migrate and validate events from the SQLite
 * helper. onOpen stores the open connection in mDatabase and starts the invalidation tracker, and
 * the lazily built DAOs are handed this database instance. The five table names recur in
 * clearAllTables, the tracker, createAllTables, dropAllTables and onValidateSchema, so adding or
 * renaming a table means updating every one of those lists.
 */
package com.valbetor.baselibrary.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valbetor.baselibrary.room.dao.HungOrderBeanDao;
import com.valbetor.baselibrary.room.dao.HungOrderBeanDao_Impl;
import com.valbetor.baselibrary.room.dao.InvoiceInfoDao;
import com.valbetor.baselibrary.room.dao.InvoiceInfoDao_Impl;
import com.valbetor.baselibrary.room.dao.InvoiceNumberBeanDao;
import com.valbetor.baselibrary.room.dao.InvoiceNumberBeanDao_Impl;
import com.valbetor.baselibrary.room.dao.InvoiceShopBeanDao;
import com.valbetor.baselibrary.room.dao.InvoiceShopBeanDao_Impl;
import com.valbetor.baselibrary.room.dao.LoveCodeBeanDao;
import com.valbetor.baselibrary.room.dao.LoveCodeBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final subclass that fills in the abstract hooks of UmeRoomDatabase. Each DAO field below is
 * created at most once per database instance.
 */
public final class UmeRoomDatabase_Impl extends UmeRoomDatabase {
  /**
   * Cached DAO, null until hungOrderBeanDao first runs. It is volatile so the unlocked read in the
   * getter sees a fully constructed object that another thread published.
   */
  private volatile HungOrderBeanDao _hungOrderBeanDao;

  /**
   * Same lazy, volatile cache as above, filled by loveCodeBeanDao.
   */
  private volatile LoveCodeBeanDao _loveCodeBeanDao;

  /**
   * Same lazy, volatile cache, filled by invoiceShopBeanDao.
   */
  private volatile InvoiceShopBeanDao _invoiceShopBeanDao;

  /**
   * Same lazy, volatile cache, filled by invoiceNumberBeanDao.
   */
  private volatile InvoiceNumberBeanDao _invoiceNumberBeanDao;

  /**
   * Same lazy, volatile cache, filled by invoiceInfoDao.
   */
  private volatile InvoiceInfoDao _invoiceInfoDao;

  /**
   * Removes every row from all five tables but keeps the tables themselves, then compacts the
   * database file.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, because the deletes, checkpoint and VACUUM below do
    // disk work that can take a while.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction. If any DELETE throws, the transaction is never
      // marked successful, so none of the tables is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HungOrderBean`");
      _db.execSQL("DELETE FROM `LoveCodeBean`");
      _db.execSQL("DELETE FROM `InvoiceShopBean`");
      _db.execSQL("DELETE FROM `InvoiceNumberBean`");
      _db.execSQL("DELETE FROM `InvoiceInfo`");
      // Without this mark, endTransaction would roll back all five deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction opened above is always closed before
      // the cleanup steps below.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages back into the main database file. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside a transaction. The step is skipped while an outer
      // transaction on this connection is still open, for example when clearAllTables was called
      // from inside another transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back. Because it sits in
        // the finally block, it also runs after a failed delete.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Tells Room which tables to watch, so that observers of queries on those tables are told when
   * rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no shadow table is mapped to a content table and no view depends on
    // these tables. Each change is therefore reported under its own table name only.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names used in the SQL exactly. A table left out here would
    // change without any observer being notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HungOrderBean","LoveCodeBean","InvoiceShopBean","InvoiceNumberBean","InvoiceInfo");
  }

  /**
   * Builds the SQLite open helper whose callback runs the schema steps below. Room calls this once
   * while it is building the database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version, so opening a file with a lower version
    // starts a migration. RoomOpenHelper compares the two strings after the delegate with the hash
    // stored in room_master_table to tell whether the stored schema matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Called when the file is first created, and again after a destructive migration has dropped
      // the tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT on id means SQLite never reuses a row id, even after the row with the
        // highest id is deleted. orderAmount is the only REAL column anywhere in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HungOrderBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `orderAmount` REAL NOT NULL, `createTime` TEXT NOT NULL, `hungRemark` TEXT NOT NULL, `goodsListJson` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoveCodeBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `loveCode` TEXT NOT NULL, `vat` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // This table's primary key is id0. The column named id is a NOT NULL TEXT value, not the
        // row key, so a lookup by id here does not go through the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InvoiceShopBean` (`id0` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `topId` TEXT NOT NULL, `name` TEXT NOT NULL, `departName` TEXT NOT NULL, `address` TEXT NOT NULL, `personInCharge` TEXT NOT NULL, `telephoneNumber` TEXT NOT NULL, `facsimileNumber` TEXT NOT NULL, `emailAddress` TEXT NOT NULL, `carrierType` TEXT NOT NULL, `qrCode` TEXT NOT NULL)");
        // site and stockNo are the only columns here that may hold NULL. Every other column is NOT
        // NULL, so an insert must give each of them a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InvoiceNumberBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userName` TEXT NOT NULL, `compCode` TEXT NOT NULL, `trnYear` TEXT NOT NULL, `trnMonth` TEXT NOT NULL, `prefix` TEXT NOT NULL, `startNo` TEXT NOT NULL, `endNo` TEXT NOT NULL, `currtNo` TEXT NOT NULL, `site` TEXT, `stockNo` TEXT, `tmNo` TEXT NOT NULL, `invoiceType` TEXT NOT NULL, `invoicePlatform` TEXT NOT NULL, `applyId` TEXT NOT NULL)");
        // Every column name is backquoted, which lets the column named table, a SQL keyword, be
        // used as a plain name. status, printBody and retryCount are stored as INTEGER, while all
        // the amount columns are TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InvoiceInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `address` TEXT NOT NULL, `buyerEmailAddress` TEXT NOT NULL, `buyerIdentifier` TEXT NOT NULL, `buyerName` TEXT NOT NULL, `carrierId1` TEXT NOT NULL, `carrierId2` TEXT NOT NULL, `carrierType` TEXT NOT NULL, `compCode` TEXT NOT NULL, `currtNo` TEXT NOT NULL, `departName` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `donateMark` TEXT NOT NULL, `elecTitle` TEXT NOT NULL, `format` TEXT NOT NULL, `invoiceDate` TEXT NOT NULL, `invoiceNumber` TEXT NOT NULL, `invoiceTime` TEXT NOT NULL, `invoiceType` TEXT NOT NULL, `name` TEXT NOT NULL, `npoBan` TEXT NOT NULL, `orderDate` TEXT NOT NULL, `orderId` TEXT NOT NULL, `payWay` TEXT NOT NULL, `prefix` TEXT NOT NULL, `qrCode` TEXT NOT NULL, `randomNumber` TEXT NOT NULL, `saleAmount` TEXT NOT NULL, `taxAmount` TEXT NOT NULL, `taxType` TEXT NOT NULL, `time` TEXT NOT NULL, `totalAmount` TEXT NOT NULL, `trnMonth` TEXT NOT NULL, `trnYear` TEXT NOT NULL, `invoiceDetailJson` TEXT NOT NULL, `status` INTEGER NOT NULL, `printBody` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `failReason` TEXT NOT NULL, `remark` TEXT NOT NULL, `table` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `freeTaxSalesAmount` TEXT NOT NULL, `zeroTaxSalesAmount` TEXT NOT NULL)");
        // Bookkeeping table that RoomOpenHelper reads on later opens to compare schema hashes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the single row with key 42, and INSERT OR REPLACE keeps it
        // to one row across repeated creates. The value equals the first hash passed to
        // RoomOpenHelper, so a freshly created file always matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '238cfe733c4d2ed700db56d99e9a4383')");
      }

      // Called on a destructive migration, where all data in the five tables is lost before
      // createAllTables builds them again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a file where some of the tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `HungOrderBean`");
        _db.execSQL("DROP TABLE IF EXISTS `LoveCodeBean`");
        _db.execSQL("DROP TABLE IF EXISTS `InvoiceShopBean`");
        _db.execSQL("DROP TABLE IF EXISTS `InvoiceNumberBean`");
        _db.execSQL("DROP TABLE IF EXISTS `InvoiceInfo`");
        // mCallbacks is null when no callbacks were registered. Otherwise each callback is told
        // about the destructive migration after the tables are gone, in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs on a brand-new file and passes the connection to each registered callback in list
      // order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection on the database instance before the tracker and the callbacks
        // below use it.
        mDatabase = _db;
        // The tracker is set up here, ahead of the callbacks, so changes made from an onOpen
        // callback are already tracked.
        internalInitInvalidationTracker(_db);
        // Callbacks are notified last, once the connection and the tracker are ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrations run, so a migration that alters or
      // drops tables is not blocked by them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to happen after a migration, because the result is checked by
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn against the schema this code expects and returns at the first
      // mismatch, so the message names only one table even if several differ. RoomOpenHelper
      // treats a false result as a failed migration and raises an error that carries the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 5 equals the column count. Each Column gives the name, declared type, NOT
        // NULL flag, position in the primary key (1 for the key, 0 otherwise), default value (none
        // here) and where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsHungOrderBean = new HashMap<String, TableInfo.Column>(5);
        // id is the primary key yet marked nullable, which matches the CREATE statement: INTEGER
        // PRIMARY KEY there has no NOT NULL.
        _columnsHungOrderBean.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHungOrderBean.put("orderAmount", new TableInfo.Column("orderAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHungOrderBean.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHungOrderBean.put("hungRemark", new TableInfo.Column("hungRemark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHungOrderBean.put("goodsListJson", new TableInfo.Column("goodsListJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices. A file whose table gained an
        // index would therefore fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHungOrderBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHungOrderBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHungOrderBean = new TableInfo("HungOrderBean", _columnsHungOrderBean, _foreignKeysHungOrderBean, _indicesHungOrderBean);
        // Reads the live table's definition from the open database so it can be compared with the
        // expected one.
        final TableInfo _existingHungOrderBean = TableInfo.read(_db, "HungOrderBean");
        // The comparison fails if, for example, one NOT NULL flag or declared type differs. A
        // migration must therefore reproduce the CREATE statement above exactly.
        if (! _infoHungOrderBean.equals(_existingHungOrderBean)) {
          // The message names the table and its entity class, then prints the expected and found
          // definitions for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "HungOrderBean(com.valbetor.baselibrary.data.beans.HungOrderBean).\n"
                  + " Expected:\n" + _infoHungOrderBean + "\n"
                  + " Found:\n" + _existingHungOrderBean);
        }
        // Same check for LoveCodeBean, which has four columns: id as key plus three NOT NULL TEXT
        // columns.
        final HashMap<String, TableInfo.Column> _columnsLoveCodeBean = new HashMap<String, TableInfo.Column>(4);
        _columnsLoveCodeBean.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoveCodeBean.put("loveCode", new TableInfo.Column("loveCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoveCodeBean.put("vat", new TableInfo.Column("vat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoveCodeBean.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoveCodeBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoveCodeBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoveCodeBean = new TableInfo("LoveCodeBean", _columnsLoveCodeBean, _foreignKeysLoveCodeBean, _indicesLoveCodeBean);
        final TableInfo _existingLoveCodeBean = TableInfo.read(_db, "LoveCodeBean");
        if (! _infoLoveCodeBean.equals(_existingLoveCodeBean)) {
          return new RoomOpenHelper.ValidationResult(false, "LoveCodeBean(com.valbetor.baselibrary.data.invoice.LoveCodeBean).\n"
                  + " Expected:\n" + _infoLoveCodeBean + "\n"
                  + " Found:\n" + _existingLoveCodeBean);
        }
        // InvoiceShopBean has twelve columns, with id0 as the key column at primary-key position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsInvoiceShopBean = new HashMap<String, TableInfo.Column>(12);
        _columnsInvoiceShopBean.put("id0", new TableInfo.Column("id0", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // id is NOT NULL TEXT with primary-key position 0, matching the CREATE statement, where it
        // is an ordinary column.
        _columnsInvoiceShopBean.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("topId", new TableInfo.Column("topId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("departName", new TableInfo.Column("departName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("personInCharge", new TableInfo.Column("personInCharge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("telephoneNumber", new TableInfo.Column("telephoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("facsimileNumber", new TableInfo.Column("facsimileNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("emailAddress", new TableInfo.Column("emailAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("carrierType", new TableInfo.Column("carrierType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceShopBean.put("qrCode", new TableInfo.Column("qrCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceShopBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceShopBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceShopBean = new TableInfo("InvoiceShopBean", _columnsInvoiceShopBean, _foreignKeysInvoiceShopBean, _indicesInvoiceShopBean);
        final TableInfo _existingInvoiceShopBean = TableInfo.read(_db, "InvoiceShopBean");
        if (! _infoInvoiceShopBean.equals(_existingInvoiceShopBean)) {
          return new RoomOpenHelper.ValidationResult(false, "InvoiceShopBean(com.valbetor.baselibrary.data.invoice.InvoiceShopBean).\n"
                  + " Expected:\n" + _infoInvoiceShopBean + "\n"
                  + " Found:\n" + _existingInvoiceShopBean);
        }
        // InvoiceNumberBean has fifteen columns. Its capacity matches that count, as with every
        // map here.
        final HashMap<String, TableInfo.Column> _columnsInvoiceNumberBean = new HashMap<String, TableInfo.Column>(15);
        _columnsInvoiceNumberBean.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("compCode", new TableInfo.Column("compCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("trnYear", new TableInfo.Column("trnYear", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("trnMonth", new TableInfo.Column("trnMonth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("prefix", new TableInfo.Column("prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("startNo", new TableInfo.Column("startNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("endNo", new TableInfo.Column("endNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("currtNo", new TableInfo.Column("currtNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // site and stockNo pass false for NOT NULL. If the nullability changes in the CREATE
        // statement but not here, validation fails.
        _columnsInvoiceNumberBean.put("site", new TableInfo.Column("site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("stockNo", new TableInfo.Column("stockNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("tmNo", new TableInfo.Column("tmNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("invoiceType", new TableInfo.Column("invoiceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("invoicePlatform", new TableInfo.Column("invoicePlatform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceNumberBean.put("applyId", new TableInfo.Column("applyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceNumberBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceNumberBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceNumberBean = new TableInfo("InvoiceNumberBean", _columnsInvoiceNumberBean, _foreignKeysInvoiceNumberBean, _indicesInvoiceNumberBean);
        final TableInfo _existingInvoiceNumberBean = TableInfo.read(_db, "InvoiceNumberBean");
        if (! _infoInvoiceNumberBean.equals(_existingInvoiceNumberBean)) {
          return new RoomOpenHelper.ValidationResult(false, "InvoiceNumberBean(com.valbetor.baselibrary.data.invoice.InvoiceNumberBean).\n"
                  + " Expected:\n" + _infoInvoiceNumberBean + "\n"
                  + " Found:\n" + _existingInvoiceNumberBean);
        }
        // InvoiceInfo has 44 columns, the largest table in the schema.
        final HashMap<String, TableInfo.Column> _columnsInvoiceInfo = new HashMap<String, TableInfo.Column>(44);
        _columnsInvoiceInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("buyerEmailAddress", new TableInfo.Column("buyerEmailAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("buyerIdentifier", new TableInfo.Column("buyerIdentifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("buyerName", new TableInfo.Column("buyerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("carrierId1", new TableInfo.Column("carrierId1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("carrierId2", new TableInfo.Column("carrierId2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("carrierType", new TableInfo.Column("carrierType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("compCode", new TableInfo.Column("compCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("currtNo", new TableInfo.Column("currtNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("departName", new TableInfo.Column("departName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("donateMark", new TableInfo.Column("donateMark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("elecTitle", new TableInfo.Column("elecTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("invoiceDate", new TableInfo.Column("invoiceDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("invoiceTime", new TableInfo.Column("invoiceTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("invoiceType", new TableInfo.Column("invoiceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("npoBan", new TableInfo.Column("npoBan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("orderDate", new TableInfo.Column("orderDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("payWay", new TableInfo.Column("payWay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("prefix", new TableInfo.Column("prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("qrCode", new TableInfo.Column("qrCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("randomNumber", new TableInfo.Column("randomNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("saleAmount", new TableInfo.Column("saleAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("taxAmount", new TableInfo.Column("taxAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("taxType", new TableInfo.Column("taxType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("trnMonth", new TableInfo.Column("trnMonth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("trnYear", new TableInfo.Column("trnYear", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("invoiceDetailJson", new TableInfo.Column("invoiceDetailJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("printBody", new TableInfo.Column("printBody", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("failReason", new TableInfo.Column("failReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected column is named table. Only the SQL text needs the backquotes, so the map
        // key and Column name use it bare.
        _columnsInvoiceInfo.put("table", new TableInfo.Column("table", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("orderNo", new TableInfo.Column("orderNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("freeTaxSalesAmount", new TableInfo.Column("freeTaxSalesAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceInfo.put("zeroTaxSalesAmount", new TableInfo.Column("zeroTaxSalesAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Like the other tables, InvoiceInfo is expected to have no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceInfo = new TableInfo("InvoiceInfo", _columnsInvoiceInfo, _foreignKeysInvoiceInfo, _indicesInvoiceInfo);
        final TableInfo _existingInvoiceInfo = TableInfo.read(_db, "InvoiceInfo");
        if (! _infoInvoiceInfo.equals(_existingInvoiceInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "InvoiceInfo(com.valbetor.baselibrary.data.protocol.InvoiceInfo).\n"
                  + " Expected:\n" + _infoInvoiceInfo + "\n"
                  + " Found:\n" + _existingInvoiceInfo);
        }
        // Reached only when all five tables match, with a null message because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "238cfe733c4d2ed700db56d99e9a4383", "c45049751fbe3c8a006e4eecdbf9d509");
    // The helper takes the context and file name from Room's configuration and routes every
    // lifecycle event to the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation opens the file. This
    // method only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the single HungOrderBeanDao for this database, creating it on first use.
   */
  @Override
  public HungOrderBeanDao hungOrderBeanDao() {
    // Once the field is set, later calls return here without taking the lock, relying on the
    // volatile read.
    if (_hungOrderBeanDao != null) {
      return _hungOrderBeanDao;
    } else {
      // The lock is this database object, shared by all five getters, so first calls to different
      // getters can briefly wait on each other.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and taking the lock. Without this check, two DAOs could be built.
        if(_hungOrderBeanDao == null) {
          _hungOrderBeanDao = new HungOrderBeanDao_Impl(this);
        }
        return _hungOrderBeanDao;
      }
    }
  }

  /**
   * Returns the single LoveCodeBeanDao, using the same check, lock and recheck as
   * hungOrderBeanDao.
   */
  @Override
  public LoveCodeBeanDao loveCodeBeanDao() {
    if (_loveCodeBeanDao != null) {
      return _loveCodeBeanDao;
    } else {
      synchronized(this) {
        if(_loveCodeBeanDao == null) {
          _loveCodeBeanDao = new LoveCodeBeanDao_Impl(this);
        }
        return _loveCodeBeanDao;
      }
    }
  }

  /**
   * Returns the single InvoiceShopBeanDao, using the same lazy, locked creation as the other
   * getters.
   */
  @Override
  public InvoiceShopBeanDao invoiceShopBeanDao() {
    if (_invoiceShopBeanDao != null) {
      return _invoiceShopBeanDao;
    } else {
      synchronized(this) {
        if(_invoiceShopBeanDao == null) {
          _invoiceShopBeanDao = new InvoiceShopBeanDao_Impl(this);
        }
        return _invoiceShopBeanDao;
      }
    }
  }

  /**
   * Returns the single InvoiceNumberBeanDao, using the same lazy, locked creation as the other
   * getters.
   */
  @Override
  public InvoiceNumberBeanDao invoiceNumberBeanDao() {
    if (_invoiceNumberBeanDao != null) {
      return _invoiceNumberBeanDao;
    } else {
      synchronized(this) {
        if(_invoiceNumberBeanDao == null) {
          _invoiceNumberBeanDao = new InvoiceNumberBeanDao_Impl(this);
        }
        return _invoiceNumberBeanDao;
      }
    }
  }

  /**
   * Returns the single InvoiceInfoDao, using the same lazy, locked creation as the other getters.
   */
  @Override
  public InvoiceInfoDao invoiceInfoDao() {
    if (_invoiceInfoDao != null) {
      return _invoiceInfoDao;
    } else {
      synchronized(this) {
        if(_invoiceInfoDao == null) {
          _invoiceInfoDao = new InvoiceInfoDao_Impl(this);
        }
        return _invoiceInfoDao;
      }
    }
  }
}
