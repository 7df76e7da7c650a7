/*
 * Room access for TransitionEntity rows: batch insert and delete, single or batch update, a live
 * table Flow, and lookups on the rid column.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransitionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TransitionEntity>)

    @Delete
    fun delete(deletes: List<TransitionEntity>)

    @Update
    fun update(update: TransitionEntity)

    @Update
    fun update(updates: List<TransitionEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM TransitionEntity")
    fun loadAll(): Flow<List<TransitionEntity>>

    /**
     * Blocking read; null for a null id or when no row has that rid, since rid = NULL never
     * matches.
     */
    @Query("SELECT * FROM TransitionEntity WHERE rid = :id")
    fun loadByMId(id: String?): TransitionEntity?

    @Query("SELECT * FROM TransitionEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<TransitionEntity>>?
}
