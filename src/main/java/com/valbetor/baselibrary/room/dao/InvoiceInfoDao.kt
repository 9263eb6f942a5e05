/*
 * Room DAO for the InvoiceInfo table that adds a full-table delete and four lookups, each
 * returning a list. The lookups filter rows by status, by invoice number, by order id, or by order
 * id and status together.
 */
package com.valbetor.baselibrary.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.room.BaseRoomDao

@Dao
interface InvoiceInfoDao : BaseRoomDao<InvoiceInfo> {
    @Query("DELETE FROM InvoiceInfo")
    fun deleteAll()

    /**
     * A filter that matches nothing gives an empty list, not null.
     */
    @Query("SELECT * FROM InvoiceInfo where status = :status")
    fun queryInvoiceInfoByStatus(status : Int) : List<InvoiceInfo>

    @Query("SELECT * FROM InvoiceInfo where invoiceNumber = :invoiceNumber")
    fun queryInvoiceInfoByInvoiceNum(invoiceNumber: String) : List<InvoiceInfo>

    @Query("SELECT * FROM InvoiceInfo where orderId = :orderId")
    fun queryInvoiceInfoByOrderId(orderId: String) : List<InvoiceInfo>

    @Query("SELECT * FROM InvoiceInfo where orderId = :orderId and status = :status")
    fun queryInvoiceInfoByOrderIdAndStatus(orderId: String,status: Int) : List<InvoiceInfo>
}
