/*
 * Room access for TextTemplateTagEntity rows: batch writes by primary key, a live whole-table
 * Flow, and a live Flow filtered to a set of rid values.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TextTemplateTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TextTemplateTagEntity>)

    @Delete
    fun delete(deletes: List<TextTemplateTagEntity>)

    /**
     * REPLACE on update removes a row that would break a unique constraint instead of aborting.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(updates: List<TextTemplateTagEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM TextTemplateTagEntity")
    fun loadAll(): Flow<List<TextTemplateTagEntity>>

    @Query("SELECT * FROM TextTemplateTagEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<TextTemplateTagEntity>>?
}
