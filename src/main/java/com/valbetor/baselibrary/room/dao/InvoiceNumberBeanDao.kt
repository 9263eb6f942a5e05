/*
 * Room DAO for the InvoiceNumberBean table, with a full-table delete and a query for rows whose
 * trnMonth and trnYear both equal the given strings.
 */
package com.valbetor.baselibrary.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.room.BaseRoomDao

@Dao
interface InvoiceNumberBeanDao : BaseRoomDao<InvoiceNumberBean> {

    @Query("DELETE FROM InvoiceNumberBean")
    fun deleteAll()

    @Query("SELECT * FROM InvoiceNumberBean where trnMonth = :month and trnYear = :year")
    fun queryAvaliableInvoiceNum(month : String, year: String) : List<InvoiceNumberBean>

}
