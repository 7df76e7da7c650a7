package com.nordadex.vcus.screen.video.edit.tab

import app.databinding.InnerRecyclerBindingBase
import app.databinding.ListBinding
import app.databinding.StudioToolbarBinding
import com.google.gson.Gson
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.SubFunction
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioScreen
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.fillTwoClips
import com.nordadex.vcus.screen.video.edit.cover.VideoTabsCover
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerEmojiTagPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextInputPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTemplateGridPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoTimelinePageTest {

    @After
    fun stop() = ScreenHost.close()

    @Test
    fun theTimelinePagePlaysDeletesTheSelectedStickerAndAddsATextAStickerAndATemplatedText() {
        val screens = ScreenHost(R.id.home_screen)
        fillTwoClips(screens.koin.get<WorkRepository>())
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
        screens.idle { screens.all(screens.host).any { it is VideoStudioScreen } }
        val screen = screens.find<VideoStudioScreen>()
        val studio = screen.getViewModel<VideoStudioViewModel>()
        screens.idle { studio.isTimelineReady && !studio.isFrameReady }
        val manager = studio.timelineInfoManager
        // A sticker on the work: the sticker tab then opens the timeline page
        val sticker = Gson().fromJson("""{"m_id": "st_1", "tags": [], "is_available": 1}""", StickerEntity::class.java)
        val info = screens.await { manager.applySticker(sticker) }
        screen.binding.coverContainer.coverGroups.flatMap { it.covers }.filterIsInstance<VideoTabsCover>().single().onTabClick(VideoEditTabType.Sticker)
        // The page is in and the timeline rebuilt for it
        screens.idle { screens.all(screen).any { it is VideoTimelinePage && it.view != null } && !studio.isFrameReady }
        val page = screens.find<VideoTimelinePage>()
        val bar = page.binding as StudioToolbarBinding
        val pages = page.pageViewModel as PageViewModel

        // Play, then pause
        bar.iconSplit.performClick()
        screens.idle { studio.isPlaying() }
        assertTrue(studio.isPlaying())
        bar.iconSplit.performClick()
        screens.idle { !studio.isPlaying() }

        // Delete the selected sticker
        manager.setCurrentSelect(info)
        bar.iconRedo.performClick()
        screens.idle { manager.timelineState.tracks.none { info in it.clips } }
        assertTrue(manager.timelineState.tracks.none { it.clips.any { c -> c is StickerClipInfo } })

        // Add a text: the text input opens on a new text clip
        bar.rightPanel.performClick()
        screens.idle { pages.subFunction.value == SubFunction.TextInput }
        assertEquals(SubFunction.TextInput, pages.subFunction.value)
        assertTrue(manager.selectedTextClipLiveData.value is TextClipInfo)
        pages.setSubFunction(null)
        screens.idle()

        // Add a sticker: the sticker tab opens on its emoji tag (the emoji of assets/emoji/emoji.plist); one tapped lands as a sticker
        bar.leftPanel.performClick()
        screens.idle { pages.editTabType.value == VideoEditTabType.Sticker }
        assertEquals(VideoEditTabType.Sticker, pages.editTabType.value)
        screens.idle { screens.all(screen).any { it is StickerEmojiTagPage && ((it.binding as InnerRecyclerBindingBase).innerRecyclerView.adapter?.itemCount ?: 0) > 0 } }
        screens.tapItem((screens.find<StickerEmojiTagPage>().binding as InnerRecyclerBindingBase).innerRecyclerView, 0)
        screens.idle { manager.selectedClipInfoLiveData.value is StickerClipInfo }
        assertEquals("😀", (manager.selectedClipInfoLiveData.value as StickerClipInfo).stickerEntity.takeIf { it.isEmoji() }?.name)

        // A text from its input: the text tab opens on the server's templates under their tags; a template
        // tapped is fetched, tapped again it is applied to the text from the config in its archive
        bar.rightPanel.performClick()
        screens.idle { pages.subFunction.value == SubFunction.TextInput }
        screens.tap(TextInputPage.getBinding(screens.find()).voiceIcon)
        screens.idle { screens.all(screen).any { it is TextTemplateGridPage && it.templateAdapter.itemCount > 1 } }
        val grid = screens.find<TextTemplateGridPage>()
        val template = grid.templateAdapter.items[1].entity as TextTemplateEntity
        assertEquals(grid.tagMid, template.categoryId)
        screens.tapItem((grid.binding as ListBinding).recyclerView, 1)
        screens.idle { template.isAllDownloaded() }
        screens.tapItem((grid.binding as ListBinding).recyclerView, 1)
        val text = manager.selectedTextClipLiveData.value!!
        screens.idle { text.template != null }
        assertEquals(template.mId, text.template?.mId)
        assertEquals("Template 2", text.textEffect.text)

        // Leaving the studio lets its player go: no later test's studio hears from this one
        val player = studio.videoPlayer!!
        screens.nav.popBackStack(R.id.home_screen, false)
        screens.idle { player.isDisposed }
        assertTrue(player.isDisposed)
    }
}
