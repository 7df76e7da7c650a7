/*
 * Room access for OnlineDialogEntity rows addressed by a key column: single and batch writes, a
 * live table Flow, and blocking reads of all keys, of one entity by key, or of the rows whose
 * is_enable equals 1.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.OnlineDialogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OnlineDialogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<OnlineDialogEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: OnlineDialogEntity)

    @Update
    fun update(list: List<OnlineDialogEntity>)

    @Update
    fun update(entity: OnlineDialogEntity)

    @Delete
    fun delete(list: List<OnlineDialogEntity>)

    @Delete
    fun delete(entity: OnlineDialogEntity)

    /**
     * key is back-quoted because KEY is an SQL keyword; with no ORDER BY, the order of the keys is
     * unspecified.
     */
    @Query("select `key` from OnlineDialogEntity")
    fun loadKeys(): List<String>

    /**
     * Null when no row holds this key.
     */
    @Query("select * from OnlineDialogEntity where `key` = :key")
    fun loadEntity(key: String): OnlineDialogEntity?

    @Query("select * from OnlineDialogEntity where is_enable = 1")
    fun loadAllEnableEntity(): List<OnlineDialogEntity>

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM OnlineDialogEntity")
    fun loadAll(): Flow<List<OnlineDialogEntity>>
}
