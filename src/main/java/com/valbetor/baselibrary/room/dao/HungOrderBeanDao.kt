/*
 * Room DAO for the HungOrderBean table that adds a full-table delete and a read of every row to
 * the base DAO operations.
 */
package com.valbetor.baselibrary.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.valbetor.baselibrary.data.beans.HungOrderBean
import com.valbetor.baselibrary.room.BaseRoomDao

@Dao
interface HungOrderBeanDao : BaseRoomDao<HungOrderBean> {
    @Query("DELETE FROM HungOrderBean")
    fun deleteAll()

    @Query("SELECT * FROM HungOrderBean")
    fun getAllHungOrders(): List<HungOrderBean>
}
