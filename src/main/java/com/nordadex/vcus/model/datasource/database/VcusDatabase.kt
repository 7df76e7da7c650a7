/*
 * Room database class exposing one DAO per content kind, with both query overrides guarding
 * against IllegalStateException. When the base query throws that exception, an EmptyCursor is
 * returned instead. Callers therefore still receive a Cursor object they can close rather than an
 * exception. The DAO getters are abstract and have no body in this class.
 */
package com.nordadex.vcus.model.datasource.database

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

import com.nordadex.vcus.model.datasource.database.dao.BannerDao
import com.nordadex.vcus.model.datasource.database.dao.BorderDao
import com.nordadex.vcus.model.datasource.database.dao.FilterDao
import com.nordadex.vcus.model.datasource.database.dao.FontDao
import com.nordadex.vcus.model.datasource.database.dao.OnlineDialogDao
import com.nordadex.vcus.model.datasource.database.dao.SlomoDao
import com.nordadex.vcus.model.datasource.database.dao.SlomoTagDao
import com.nordadex.vcus.model.datasource.database.dao.StickerDao
import com.nordadex.vcus.model.datasource.database.dao.StickerTagDao
import com.nordadex.vcus.model.datasource.database.dao.TemplateDao
import com.nordadex.vcus.model.datasource.database.dao.TemplateTagDao
import com.nordadex.vcus.model.datasource.database.dao.TextAnimDao
import com.nordadex.vcus.model.datasource.database.dao.TextTemplateDao
import com.nordadex.vcus.model.datasource.database.dao.TextTemplateTagDao
import com.nordadex.vcus.model.datasource.database.dao.TransitionDao
import com.nordadex.vcus.model.datasource.database.dao.TransitionTagDao
import com.nordadex.vcus.model.datasource.database.dao.TransitionTempDao
import com.nordadex.vcus.model.datasource.database.dao.WorkDao
import com.nordadex.vcus.model.util.EmptyCursor

/**
 * Abstract, so the concrete subclass must supply every DAO property listed below.
 */
abstract class VcusDatabase: RoomDatabase() {

    /**
     * Each getter returns the DAO for one table group; none has an implementation here.
     */
    abstract val workDao : WorkDao

    abstract val templateDao : TemplateDao

    abstract val filterDao : FilterDao

    abstract val stickerDao : StickerDao

    abstract val stickerTagDao: StickerTagDao

    abstract val fontDao : FontDao

    abstract val transitionDao : TransitionDao

    abstract val bannerDao : BannerDao

    abstract val transitionTagDao : TransitionTagDao

    abstract val transitionTempDao : TransitionTempDao

    abstract val onlineDialogDao : OnlineDialogDao

    abstract val borderDao : BorderDao

    abstract val textAnimDao : TextAnimDao

    abstract val textTemplateDao : TextTemplateDao

    abstract val textTemplateTagDao : TextTemplateTagDao

    abstract val templateTagDao : TemplateTagDao
    
    abstract val slomoDao: SlomoDao

    abstract val slomoTagDao: SlomoTagDao

    /**
     * Raw SQL path: args are passed to RoomDatabase.query as given. Only IllegalStateException is
     * caught; any other exception still propagates to the caller.
     */
    override fun query(query: String, args: Array<out Any?>?): Cursor {
        return try {
            super.query(query, args)
        } catch (exception: IllegalStateException) {
            /**
             * 如果是数据库错误，可能是类似数据库表未创建，为了捕获释放，回调一个空的Cursor方便后续关闭
             */
            EmptyCursor()
        }
    }

    /**
     * Same guard for SupportSQLiteQuery queries; the cancellation signal is forwarded unchanged.
     */
    override fun query(
        query: SupportSQLiteQuery,
        cancellationSignal: CancellationSignal?
    ): Cursor {
        return try {
            super.query(query, cancellationSignal)
        } catch (exception: IllegalStateException) {
            // A failed query and a query with no rows both yield an empty cursor here, so callers
            // cannot tell them apart.
            EmptyCursor()
        }
    }

}
