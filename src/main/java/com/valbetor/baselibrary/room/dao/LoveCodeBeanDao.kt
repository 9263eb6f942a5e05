/*
 * Room DAO for the LoveCodeBean table, offering a full-table delete, a substring search and an
 * exact-match count on loveCode.
 */
package com.valbetor.baselibrary.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.room.BaseRoomDao

@Dao
interface LoveCodeBeanDao : BaseRoomDao<LoveCodeBean> {
    @Query("DELETE FROM LoveCodeBean")
    fun deleteAll()

    /**
     * The argument is wrapped in % wildcards, so "12" matches "3124" as well as "12".
     */
    @Query("SELECT * FROM LoveCodeBean where loveCode like '%' || :loveCode || '%'")
    fun getSimilarLoveCodeBeans(loveCode: String): List<LoveCodeBean>

    @Query("SELECT COUNT(*) FROM LoveCodeBean where loveCode = :loveCode")
    fun queryCountByLoveCode(loveCode: String): Int

}
