/*
 * Room access for TemplateTagEntity rows: batch insert, delete and update, and a whole-table read
 * as a Flow that re-emits after every write to the table.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TemplateTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TemplateTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TemplateTagEntity>)

    @Delete
    fun delete(deletes: List<TemplateTagEntity>)

    /**
     * REPLACE lets an update overwrite a row it would otherwise clash with.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(updates: List<TemplateTagEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM TemplateTagEntity")
    fun loadAll(): Flow<List<TemplateTagEntity>>
}
