/*
 * Declares the single Room database that holds the five entity tables and hands out one DAO per
 * table. The instance is built once, on first access, through a private holder object. It permits
 * queries on the main thread, and on a schema version change with no migration, it drops and
 * recreates the tables, losing their rows.
 */
package com.valbetor.baselibrary.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.beans.HungOrderBean
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.room.dao.HungOrderBeanDao
import com.valbetor.baselibrary.room.dao.InvoiceInfoDao
import com.valbetor.baselibrary.room.dao.InvoiceNumberBeanDao
import com.valbetor.baselibrary.room.dao.InvoiceShopBeanDao
import com.valbetor.baselibrary.room.dao.LoveCodeBeanDao

@Database(entities = [HungOrderBean::class, LoveCodeBean::class, InvoiceShopBean::class, InvoiceNumberBean::class, InvoiceInfo::class], version = 2)
abstract class UmeRoomDatabase :RoomDatabase() {
    abstract fun hungOrderBeanDao(): HungOrderBeanDao
    abstract fun loveCodeBeanDao(): LoveCodeBeanDao
    abstract fun invoiceShopBeanDao(): InvoiceShopBeanDao
    abstract fun invoiceNumberBeanDao(): InvoiceNumberBeanDao
    abstract fun invoiceInfoDao(): InvoiceInfoDao

    /**
     * JVM class initialization builds sin once, on first access, so BaseApplication.context must
     * already be set by then.
     */
    private object Single {
        val sin: UmeRoomDatabase = Room.databaseBuilder(BaseApplication.context,
                UmeRoomDatabase::class.java, "umeRoomDatabase")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build()
    }

    companion object {

        val instance: UmeRoomDatabase = Single.sin
    }
}
