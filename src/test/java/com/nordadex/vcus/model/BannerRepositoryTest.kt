/*
 * Checks banner storage two ways under Robolectric. In the first test, a repository's initial load
 * pulls banners from the material server into an in-memory Room database. In the second, a banner
 * row without text content is written and read back through the DAO. Each test builds its own
 * in-memory database and closes it at the end, so no rows carry over between tests.
 */
package com.nordadex.vcus.model

import androidx.room.Room
import com.nordadex.http.XHttp
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.entity.BannerEntity
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.repository.banner.BannerRepository
import com.nordadex.vcus.model.util.OnlineMediaType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.GsonJsonConvert
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerRepositoryTest {

    @Test
    fun initialLoadFillsTheBannersFromTheMaterialServer() = runBlocking(Dispatchers.IO) {
        val app = VcusApp.instance
        val host = MarvelHost(app)
        // XHttp is initialised with the same MarvelHost that MaterialApi is given, before the
        // repository makes any request.
        XHttp.init(XHttp.InitConfig(app.appScope, GsonJsonConvert(), host))
        val db = Room.inMemoryDatabaseBuilder(app, VcusDatabase::class.java).build()

        BannerRepository(app, db, MaterialApi(host), MaterialPreferences(app)).onLoadInitialData()

        // The ids are sorted before comparing, so the check does not depend on the order the DAO
        // emits rows in.
        assertEquals(listOf("banner_1", "banner_2"), db.bannerDao.loadAll().first().map { it.mId }.sorted())
        db.close()
    }

    @Test
    fun aBannerWithoutTextContentIsStoredAndReadBack() = runBlocking(Dispatchers.IO) {
        val db = Room.inMemoryDatabaseBuilder(VcusApp.instance, VcusDatabase::class.java).build()
        val media = OnlineMediaType("img", "banner_1.png")

        // One row whose media is set and whose textContent, read back below, is expected to stay
        // null.
        db.bannerDao.insert(listOf(BannerEntity(0, "banner_1", 1, 1, null, null, null, media, null)))

        // single() fails unless exactly one row was stored.
        val stored = db.bannerDao.loadAll().first().single()
        assertEquals("banner_1", stored.mId)
        assertEquals(media, stored.media)
        assertEquals(null, stored.textContent)
        db.close()
    }
}
