/*
 * Room access for TransitionTagEntity rows: batch writes, a live whole-table Flow, and a live Flow
 * of the rows picked by a set of ids.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransitionTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TransitionTagEntity>)

    @Delete
    fun delete(deletes: List<TransitionTagEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(updates: List<TransitionTagEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM TransitionTagEntity")
    fun loadAll(): Flow<List<TransitionTagEntity>>

    /**
     * Filters on the mId column, not on rid as the other lookup queries do; an empty id list
     * matches no row.
     */
    @Query("SELECT * FROM TransitionTagEntity WHERE mId IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<TransitionTagEntity>>?
}
