/*
 * Checks how VcusViewModel loads start data. Each test starts the providers and Koin, builds the
 * view model from a list of repositories plus three Koin instances, and stops Koin afterwards. The
 * first test uses two hand-made repositories, one held back by a deferred, to show that
 * requiredDataState stays false until both have loaded. The second uses every Koin repository and
 * polls the main looper until both states are true. It then checks the database tables and the
 * emoji font file.
 */
package com.nordadex.vcus

import android.os.Looper
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VcusViewModelTest {

    private lateinit var koin: Koin

    @Before
    fun startKoinModules() {
        koin = startManifestProviders()
    }

    @After
    fun stopKoinModules() = stopKoin()

    // Built as the view model module builds it
    private fun viewModel(repositories: List<Repository>) =
        VcusViewModel(repositories, koin.get(), koin.get(), koin.get())

    @Test
    fun requiredDataIsReadyOnlyOnceEveryRepositoryHasLoaded() {
        // Keeps slow's load suspended until the test completes it.
        val gate = CompletableDeferred<Unit>()
        val loaded = mutableListOf<String>()
        val fast = object : Repository() {
            override suspend fun onLoadRequiredData() { loaded += "fast" }
        }
        val slow = object : Repository() {
            override suspend fun onLoadRequiredData() { gate.await(); loaded += "slow" }
        }
        val viewModel = viewModel(listOf(fast, slow))
        // Idling lets fast finish, while slow still waits on the gate, so the state must still be
        // false.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.requiredDataState.value)
        gate.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.requiredDataState.value)
        // The order shows fast finished before slow.
        assertEquals(listOf("fast", "slow"), loaded)
    }

    @Test
    fun startLoadFillsTheDatabaseFromTheMaterialServer() {
        val viewModel = viewModel(koin.getAll())
        // Up to 600 rounds with a 50 ms sleep each, about 30 s in all. Rounds after both states
        // turn true do nothing.
        repeat(600) {
            if (!viewModel.initialDataState.value || !viewModel.requiredDataState.value) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        assertTrue(viewModel.requiredDataState.value && viewModel.initialDataState.value)
        val db = koin.get<VcusDatabase>()
        runBlocking {
            // The first emission of each of the seven DAOs must hold at least one row.
            listOf(
                db.templateDao.loadAll().first(), db.slomoDao.loadAll().first(), db.stickerDao.loadAll().first(),
                db.filterDao.loadAll().first(), db.transitionDao.loadAll().first(), db.fontDao.loadAll().first(),
                db.borderDao.loadAll().first()
            ).forEach { assertTrue(it.isNotEmpty()) }
        }
        // The emoji stickers' font is copied out of the assets
        assertTrue(File(PathUtils.getEmojiPath()).length() > 0)
    }
}
