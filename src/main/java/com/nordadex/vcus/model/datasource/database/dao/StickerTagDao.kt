/*
 * Room access for StickerTagEntity rows: batch writes by primary key, a live table Flow, and a
 * live Flow of the rows whose rid is in a given set.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StickerTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<StickerTagEntity>)

    @Delete
    fun delete(deletes: List<StickerTagEntity>)

    /**
     * REPLACE makes an update that hits a unique constraint drop the other row rather than abort.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(updates: List<StickerTagEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM StickerTagEntity")
    fun loadAll(): Flow<List<StickerTagEntity>>

    @Query("SELECT * FROM StickerTagEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<StickerTagEntity>>?
}
