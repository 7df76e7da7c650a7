/*
 * Round-trips a font row through an in-memory Room database. The row is inserted, read back from
 * the first emission of the loadAll flow, then updated with a new downloadState and read again by
 * its mId.
 */
package com.nordadex.vcus.model

import androidx.room.Room
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VcusDatabaseTest {

    @Test
    fun fontRowRoundTripsThroughTheDao() = runBlocking(Dispatchers.IO) {
        val db = Room.inMemoryDatabaseBuilder(VcusApp.instance, VcusDatabase::class.java).build()
        val dao = db.fontDao
        dao.insert(FontEntity(0, "TF100", 1, "ttf", 1, "Sans", null, 1, 1, "f.zip", "md5", 0, 0, 3, 0))
        val stored = dao.loadAll().first().single()
        assertEquals("TF100", stored.mId)
        assertEquals("f.zip", stored.file)

        // Changed on the row read back, written with update, then checked by a fresh lookup by
        // mId.
        stored.downloadState = 1
        dao.update(stored)
        assertEquals(1, dao.loadByMId("TF100")!!.downloadState)
        db.close()
    }
}
