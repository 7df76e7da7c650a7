/*
 * Room access for SlomoTagEntity rows: batch writes, a live table Flow, and lookups on rid for one
 * id or a set.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SlomoTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<SlomoTagEntity>)

    @Delete
    fun delete(deletes: List<SlomoTagEntity>)

    /**
     * With REPLACE, an update that breaks a unique constraint removes the clashing row instead of
     * failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(updates: List<SlomoTagEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM SlomoTagEntity")
    fun loadAll(): Flow<List<SlomoTagEntity>>

    /**
     * Blocking read; null when no row has this rid.
     */
    @Query("SELECT * FROM SlomoTagEntity WHERE rid = :id")
    fun loadByMId(id: String): SlomoTagEntity?

    @Query("SELECT * FROM SlomoTagEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<SlomoTagEntity>>?
}
