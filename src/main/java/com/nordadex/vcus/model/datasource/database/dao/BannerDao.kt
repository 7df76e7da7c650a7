/*
 * Room access for BannerEntity rows: batch writes keyed by primary key, and a table-wide read that
 * Room re-emits as a new list after each write to the table.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.BannerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BannerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inserts: List<BannerEntity>)

    @Delete
    fun delete(deletes: List<BannerEntity>)

    /**
     * REPLACE resolves a constraint clash by dropping the clashing row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(updates: List<BannerEntity>)

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM BannerEntity")
    fun loadAll(): Flow<List<BannerEntity>>
}
