/*
 * Room access for TemplateEntity rows: batch insert, delete and update, a live table Flow, and
 * lookups by rid that return one row or a live set.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TemplateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<TemplateEntity>)

    @Delete
    fun delete(deletes: List<TemplateEntity>)

    /**
     * This uses the default ABORT strategy, so a constraint clash throws.
     */
    @Update
    fun update(updates: List<TemplateEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM TemplateEntity")
    fun loadAll(): Flow<List<TemplateEntity>>

    /**
     * Blocking read with a non-null id; null when no row matches.
     */
    @Query("SELECT * FROM TemplateEntity WHERE rid = :id")
    fun loadByMId(id: String): TemplateEntity?

    @Query("SELECT * FROM TemplateEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<TemplateEntity>>
}
