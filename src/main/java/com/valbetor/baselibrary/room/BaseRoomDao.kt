/*
 * Generic base for entity DAOs: Room generates single and list inserts that replace any row with
 * the same primary key, plus single and list deletes matched by primary key.
 */
package com.valbetor.baselibrary.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface BaseRoomDao<T> {
    //插入一个和插入列表的方法
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrSave(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(items: List<T>)

    //删除一个和删除列表的方法，通用
    @Delete
    fun deleteSomeOne(item: T)

    @Delete
    fun deleteList(items: List<T>)
}
