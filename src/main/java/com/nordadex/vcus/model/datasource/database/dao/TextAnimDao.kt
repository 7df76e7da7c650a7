/*
 * Room access for TextAnimEntity rows: batch insert and delete, single or batch update, a live
 * table Flow, and rid lookups.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TextAnimDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TextAnimEntity>)

    @Delete
    fun delete(deletes: List<TextAnimEntity>)

    /**
     * Matches by primary key, so an entity with no stored row changes nothing.
     */
    @Update
    fun update(update: TextAnimEntity)

    @Update
    fun update(updates: List<TextAnimEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM TextAnimEntity")
    fun loadAll(): Flow<List<TextAnimEntity>>

    /**
     * Blocking read; a null id matches nothing, so the result is null, just as it is when no rid
     * matches.
     */
    @Query("SELECT * FROM TextAnimEntity WHERE rid = :id")
    fun loadByMId(id: String?): TextAnimEntity?

    @Query("SELECT * FROM TextAnimEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<TextAnimEntity>>
}
