/*
 * Room access for WorkEntity rows, with array-based batch writes, single-row writes and blocking
 * reads only; no Flow is returned, so callers must re-query to see changes, and the ordered reads
 * list the newest updatedAt first.
 */
package com.nordadex.vcus.model.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity

@Dao
interface WorkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: Array<WorkEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: WorkEntity)

    /**
     * REPLACE on update drops any row that the update would clash with on a unique constraint.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(list: Array<WorkEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: WorkEntity)

    @Delete
    fun deleteAll(list: Array<WorkEntity>)

    @Delete
    fun delete(entity: WorkEntity)

    /**
     * 加载所有的keyId
     */
    @Query("select `id` from WorkEntity order by updatedAt desc")
    fun loadKeys(): List<Long>

    /**
     * Lookup by primary key; a null key becomes id = NULL, which is never true, so it returns
     * null. The String overload matches workId instead.
     */
    @Query("select * from WorkEntity where id = :key")
    fun loadEntity(key: Long?): WorkEntity?

    @Query("select * from WorkEntity where workId = :workId")
    fun loadEntity(workId: String): WorkEntity?

    @Query("select * from WorkEntity where isTemplateNotExist = 0 and isSUccess != 0")
    fun loadAllEnableEntity(): List<WorkEntity>

    /**
     * 加载所有的数据库数据
     */
    @Query("SELECT * FROM WorkEntity order by updatedAt desc")
    fun loadAll(): List<WorkEntity>
}
