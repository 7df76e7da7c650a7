/*
 * Room access for SlomoEntity rows: batch insert and delete, single or batch update, a live table
 * Flow, and lookups on rid.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SlomoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<SlomoEntity>)

    @Delete
    fun delete(deletes: List<SlomoEntity>)

    @Update
    fun update(update: SlomoEntity)

    @Update
    fun update(updates: List<SlomoEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM SlomoEntity")
    fun loadAll(): Flow<List<SlomoEntity>>

    @Query("SELECT * FROM SlomoEntity WHERE rid = :id")
    fun loadByMId(id: String?): SlomoEntity?

    @Query("SELECT * FROM SlomoEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<SlomoEntity>>?
}
