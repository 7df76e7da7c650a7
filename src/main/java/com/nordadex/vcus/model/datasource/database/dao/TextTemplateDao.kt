/*
 * Room access for TextTemplateEntity rows: batch insert and delete, single or batch update, a
 * whole-table Flow, and lookups on rid for one id or many.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TextTemplateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TextTemplateEntity>)

    @Delete
    fun delete(deletes: List<TextTemplateEntity>)

    @Update
    fun update(update: TextTemplateEntity)

    @Update
    fun update(updates: List<TextTemplateEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM TextTemplateEntity")
    fun loadAll(): Flow<List<TextTemplateEntity>>

    /**
     * Runs on the calling thread; returns null for a null id or an unknown rid, and the first row
     * if several share it.
     */
    @Query("SELECT * FROM TextTemplateEntity WHERE rid = :id")
    fun loadByMId(id: String?): TextTemplateEntity?

    @Query("SELECT * FROM TextTemplateEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<TextTemplateEntity>>?
}
