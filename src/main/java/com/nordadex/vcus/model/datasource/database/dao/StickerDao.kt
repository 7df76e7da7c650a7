/*
 * Room access for StickerEntity rows: batch insert and delete, single or batch update, a live
 * table Flow, and rid lookups.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StickerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<StickerEntity>)

    @Delete
    fun delete(deletes: List<StickerEntity>)

    @Update
    fun update(update: StickerEntity)

    @Update
    fun update(updates: List<StickerEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM StickerEntity")
    fun loadAll(): Flow<List<StickerEntity>>

    /**
     * Blocking read; a null id cannot match because rid = NULL is never true, and several matches
     * yield only the first row.
     */
    @Query("SELECT * FROM StickerEntity WHERE rid = :id")
    fun loadByMId(id: String?): StickerEntity?

    @Query("SELECT * FROM StickerEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<StickerEntity>>?
}
