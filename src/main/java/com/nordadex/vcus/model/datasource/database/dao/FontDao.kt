/*
 * Room access for FontEntity rows: inserts and updates in single or batch form, batch delete, a
 * live table Flow, and reads keyed on rid.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FontDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<FontEntity>)

    /**
     * The single-entity insert also uses REPLACE, so inserting a font whose primary key already
     * exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(insert: FontEntity)

    @Delete
    fun delete(deletes: List<FontEntity>)

    @Update
    fun update(update: FontEntity)

    @Update
    fun update(updates: List<FontEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM FontEntity")
    fun loadAll(): Flow<List<FontEntity>>

    @Query("SELECT * FROM FontEntity WHERE rid = :id")
    fun loadByMId(id: String?): FontEntity?

    @Query("SELECT * FROM FontEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<FontEntity>>
}
