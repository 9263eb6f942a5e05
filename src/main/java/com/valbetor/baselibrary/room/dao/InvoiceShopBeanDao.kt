/*
 * Room DAO for the InvoiceShopBean table that adds a full-table delete and a read of a single row,
 * since the query is capped at one.
 */
package com.valbetor.baselibrary.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.room.BaseRoomDao

@Dao
interface InvoiceShopBeanDao : BaseRoomDao<InvoiceShopBean> {
    @Query("DELETE FROM InvoiceShopBean")
    fun deleteAll()

    @Query("SELECT * FROM InvoiceShopBean limit 1")
    fun queryInvoiceShopBean() : InvoiceShopBean

}
