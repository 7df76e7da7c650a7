/*
 * Room access for TransitionTempEntity rows: batch insert, delete and update, a whole-table Flow
 * that Room re-emits after each table write, and rid lookups.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransitionTempDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TransitionTempEntity>)

    @Delete
    fun delete(deletes: List<TransitionTempEntity>)

    @Update
    fun update(updates: List<TransitionTempEntity>)

    @Query("SELECT * FROM TransitionTempEntity")
    fun loadAll(): Flow<List<TransitionTempEntity>>

    /**
     * Blocking single-row read with a non-null id; null when no row has that rid.
     */
    @Query("SELECT * FROM TransitionTempEntity WHERE rid = :id")
    fun loadByMId(id: String): TransitionTempEntity?

    @Query("SELECT * FROM TransitionTempEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<TransitionTempEntity>>?
}
