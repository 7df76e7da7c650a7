/*
 * Room access for FilterEntity rows: batch insert and delete, single or batch update, a live table
 * Flow, and lookups by rid.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FilterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<FilterEntity>)

    @Delete
    fun delete(deletes: List<FilterEntity>)

    @Update
    fun update(update: FilterEntity)

    @Update
    fun update(updates: List<FilterEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM FilterEntity")
    fun loadAll(): Flow<List<FilterEntity>>

    /**
     * Blocking single-row read that returns null when no rid matches, including for a null id, and
     * the first row when several match.
     */
    @Query("SELECT * FROM FilterEntity WHERE rid = :id")
    fun loadByMId(id: String?): FilterEntity?

    @Query("SELECT * FROM FilterEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<FilterEntity>>?
}
