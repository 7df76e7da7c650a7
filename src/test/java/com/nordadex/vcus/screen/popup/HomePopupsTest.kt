package com.nordadex.vcus.screen.popup

import androidx.room.Room
import com.elrovio.home.entity.TriggerInfo
import com.miraclevision.vcus.R
import com.nordadex.http.XHttp
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.dialog.AlertDialog
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.datasource.api.OperationApi
import com.nordadex.vcus.model.datasource.database.PopupConfig
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.entity.OnlineDialogEntity
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.repository.popup.OnlineDialogRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.home.HomeScreen
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import navigation.GsonJsonConvert
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomePopupsTest {

    @After
    fun stop() = ScreenHost.close()

    private fun ScreenHost.onlineDialog() = find<HomeScreen>().childFragmentManager.findFragmentByTag("online") as XDialog?

    // The popups of the material server, loaded before home asks for one (as on a later start,
    // where they come from the database)
    private fun ScreenHost.loadPopups() = await { koin.get<OnlineDialogRepository>().onLoadInitialData() }

    // Without a draft, home shows the material server's online popup
    @Test
    fun withoutADraftHomeShowsTheOnlinePopup() {
        val screens = ScreenHost(R.id.home_screen, keepPopups = true) { loadPopups() }
        screens.idle { screens.onlineDialog() != null }
        assertTrue(screens.onlineDialog()!!.isShowing())
        assertEquals(R.id.home_screen, screens.nav.currentDestination!!.id)
        // Left open as home goes to the tips screen (which pops itself at once): back on home, the same popup shows again
        val dialog = screens.onlineDialog()!!
        screens.nav.navigate(R.id.screen_tips)
        screens.idle { screens.nav.currentDestination!!.id == R.id.home_screen && dialog.isShowing() }
        assertSame(dialog, screens.onlineDialog())
        assertTrue(dialog.isShowing())
    }

    // A draft left from the last session is offered first; declining it clears the draft and hands
    // on to the online popup
    @Test
    fun aDraftIsOfferedFirstAndDecliningItHandsOnToTheOnlinePopup() {
        val screens = ScreenHost(R.id.home_screen, keepPopups = true) { loadPopups(); saveWork() }
        screens.idle { screens.nav.currentDestination?.id == R.id.alert_dialog }
        assertEquals(R.id.alert_dialog, screens.nav.currentDestination!!.id)
        assertNull(screens.onlineDialog())

        screens.tap(screens.find<AlertDialog>().binding.horizontalNegativeButton)
        screens.idle { screens.onlineDialog() != null }
        assertTrue(screens.onlineDialog()!!.isShowing())
        assertNull(screens.await { screens.koin.get<WorkRepository>().fetchEditWork() })
    }

    private fun daysAgo(days: Int) = SimpleDateFormat("yyyy/MM/dd").format(Date(System.currentTimeMillis() - days * 86_400_000L))

    // A popup shown at most once a week (a weeks of 0: no limit)
    private fun popup(id: Long, rid: String, lastShowDate: String? = null, bout: Int = 0, weeks: Int = 1) = OnlineDialogEntity(id, rid,
        bout = bout, lastShowDate = lastShowDate, popupConfig = PopupConfig(), trigger = TriggerInfo().apply { cycle = 2; frequency = weeks })

    // The repository loaded from a database holding rows, the material server out of reach
    private fun loaded(vararg rows: OnlineDialogEntity) = runBlocking(Dispatchers.IO) {
        val app = VcusApp.instance
        XHttp.init(XHttp.InitConfig(app.appScope, GsonJsonConvert(), MarvelHost(app)))
        val db = Room.inMemoryDatabaseBuilder(app, VcusDatabase::class.java).build()
        db.onlineDialogDao.insert(rows.toList())
        val offline = object : MarvelHost(app) { override fun getMainHost() = "http://127.0.0.1:1" }
        OnlineDialogRepository(app, OperationApi(offline), MaterialPreferences(app), db).apply { onLoadInitialData() } to db
    }

    // A weekly popup not due today keeps its last show date when another popup ends the round
    @Test
    fun aPopupNotShownKeepsItsLastShowDate() {
        val (repository, db) = loaded(popup(1, "a", weeks = 0), popup(2, "b", daysAgo(1), bout = 1))
        var shown: OnlineDialogEntity? = null
        repository.fetchOnlineData(OnlineDialogRepository.TRIGGER_TYPE_HOME) { shown = it }
        assertEquals("a", shown?.rid)
        val saved = runBlocking(Dispatchers.IO) {
            withTimeout(5_000) { db.onlineDialogDao.loadAll().first { rows -> rows.all { it.bout == 0 } } }
        }
        assertEquals(daysAgo(1), saved.single { it.rid == "b" }.lastShowDate)
        db.close()
    }

    // A weekly popup whose week ended before today shows
    @Test
    fun aWeeklyPopupShowsAfterItsDueDay() {
        var shown: OnlineDialogEntity? = null
        loaded(popup(1, "b", daysAgo(8))).first.fetchOnlineData(OnlineDialogRepository.TRIGGER_TYPE_HOME) { shown = it }
        assertEquals("b", shown?.rid)
    }
}
