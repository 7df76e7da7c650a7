/*
 * Room access for BorderEntity rows: batch writes matched by primary key, a live whole-table Flow,
 * and lookups on the rid column for one id or a set.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.BorderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BorderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<BorderEntity>)

    @Delete
    fun delete(deletes: List<BorderEntity>)

    @Update
    fun update(update: BorderEntity)

    @Update
    fun update(updates: List<BorderEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM BorderEntity")
    fun loadAll(): Flow<List<BorderEntity>>

    /**
     * Blocking one-row read; a null id becomes rid = NULL, which SQL never treats as true, so it
     * yields null.
     */
    @Query("SELECT * FROM BorderEntity WHERE rid = :id")
    fun loadByMId(id: String?): BorderEntity?

    @Query("SELECT * FROM BorderEntity WHERE rid IN (:ids)")
    fun loadByMIds(ids: List<String>): Flow<List<BorderEntity>>?
}
