/*
 * Routes item clicks from recycler lists to one of three pages, chosen by `kind`: 0 is the trim
 * page's tab bar (rotate, mirror, reverse, replace), 1 is the sticker emoji page, and any other
 * value is the text animation page. The page and the entity are cast without checks, so each
 * `kind` must be paired with the matching page and entity types, or a ClassCastException is
 * thrown. Rotate and mirror change the clip info and the editor's single clip, then ask the editor
 * to refresh that clip by id. Reverse may start writing a reversed file in the background and
 * return early.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.os.Looper
import app.editor.feature.ReverseRunnable
import androidx.databinding.FilePaths
import com.microsoft.appcenter.crashes.Crashes
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.extension.logDebug
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.screen.album.multi.AlbumSelectSettings
import com.nordadex.vcus.screen.video.edit.GarsaRioPlayerCallbacks
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerEmojiTagPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextAnimPage
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.util.floatPlaces
import com.nordadex.vcus.util.safeGet
import java.io.File
import events.EventBus
import medialog.MediaLog

/**
 * `kind` is fixed at construction and picks both the page cast and the entity cast used in
 * onClick.
 */
class PageItemClickListener<T>(
    private val page: BasicPage<*>,
    private val kind: Int
) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(position: Int, entity: T): Boolean {
        when (kind) {
            0 -> {
                val trimPage = page as SegmentTrimPage
                val trimTabType = entity as TrimTabType?
                val index = when (trimTabType) {
                    TrimTabType.Rotate -> 1
                    TrimTabType.Mirror -> 2
                    TrimTabType.Reverse -> 3
                    TrimTabType.Replace -> 4
                    else -> -1
                }

                if (index == 1) {
                    // rotate
                    val viewModel = trimPage.studioViewModel
                    // Uses the selected clip if there is one, otherwise the first video clip; if
                    // there is neither, nothing happens.
                    val videoClipInfo = viewModel.selectedClipLiveData.value?.second ?: viewModel.editState.videoClips.safeGet(0)
                    videoClipInfo?.let { clipInfo ->
                        val rotateTypeValues = RotateType.values()
                        val rotateIndex = rotateTypeValues.indexOf(clipInfo.rotate)
                        // Steps back one position in RotateType order, wrapping over four slots:
                        // index 0 gives 3, index 2 gives 1. A rotation not found in the values
                        // gives position 0, and safeGet returns null for an out-of-range position,
                        // which skips the update.
                        val rotatePosition = if (rotateIndex != -1) (rotateIndex - 1 + 4) % 4 else 0
                        val rotateType = rotateTypeValues.safeGet(rotatePosition)

                        // A clip info with no clip looks up id 0.
                        val singleClip = viewModel.mediaEditor.getSingleClipById(clipInfo.clip?.clipId ?: 0)
                        if (singleClip != null && rotateType != null) {
                            // The clip info is changed only when the editor has a matching single
                            // clip, so the stored state and the editor stay in step.
                            clipInfo.rotate = rotateType
                            singleClip.setMVRotation(rotateType.rawValue.toFloat())
                            viewModel.mediaEditor.updateClipPropertiesByClipId(singleClip.clipId)
                        }

                    }
                } else if (index == 2) {
                    // flip
                    val viewModel = trimPage.studioViewModel
                    val videoClipInfo = viewModel.selectedClipLiveData.value?.second ?: viewModel.editState.videoClips.safeGet(0)
                    videoClipInfo?.let { clipInfo ->
                        val singleClip = viewModel.mediaEditor.getSingleClipById(clipInfo.clip?.clipId ?: 0)
                        if (singleClip != null) {
                            // At 0° or 180° the horizontal flag is toggled, and at any other
                            // rotation the vertical flag is toggled. Both flags are then pushed to
                            // the single clip, so the untoggled flag is sent again unchanged.
                            if (clipInfo.rotate == RotateType.ROTATE_0 || clipInfo.rotate == RotateType.ROTATE_180) {
                                clipInfo.horizontalFlip = !clipInfo.horizontalFlip
                            } else {
                                clipInfo.verticalFlip = !clipInfo.verticalFlip
                            }
                            singleClip.setHorizontalFlipped(clipInfo.horizontalFlip)
                            singleClip.setVerticalFlipped(clipInfo.verticalFlip)
                            viewModel.mediaEditor.updateClipPropertiesByClipId(singleClip.clipId)
                        }
                    }
                } else if (index == 3) {
                    // reverse swap
                    val clickTabType = trimPage.tabAdapter.currentSelectEntity

                    // The reverse swap runs only when the tab adapter's current selection is not
                    // Reverse.
                    if (clickTabType != TrimTabType.Reverse) {
                        val viewModel = trimPage.studioViewModel
                        viewModel.resetReverse()
                        val currentClipInfo = viewModel.selectedClipInfo
                        currentClipInfo?.let { currentInfo ->
                            val isVideo = (currentInfo.mediaInfo?.mediaType == MediaType.VIDEO)
                            val videoClipInfo = if (isVideo) currentInfo else null

                            videoClipInfo?.let { clipInfo ->
                                if (!clipInfo.reversed) {
                                    // to reverse from origin
                                    val reversePath = clipInfo.mediaInfo?.reversePath
                                    // A reverse file is prepared when no reverse path is recorded
                                    // or FilePaths.exists returns false for it.
                                    if (reversePath == null || !FilePaths.exists(reversePath)) {
                                        // The cache path is stored on the media info before the
                                        // file exists, so a later click finds a recorded path and
                                        // checks whether the file is there.
                                        val targetOutput = PathUtils.createSegmentReverseCachePath(clipInfo.mediaInfo)
                                        val targetFile = File(targetOutput)
                                        clipInfo.mediaInfo!!.reversePath = targetOutput
                                        // When the target file is already on disk, this block is
                                        // skipped and the clip is swapped to reversed media right
                                        // away.
                                        if (!targetFile.exists()) {
                                            logDebug("target reverse path = ${targetFile.path}", "dev1")
                                            val targetVideoClipInfo =
                                                if (clipInfo.mediaInfo?.mediaType == MediaType.VIDEO) clipInfo else null
                                            val clip = targetVideoClipInfo?.clip
                                            // A clip info with no clip gets its reverse path set
                                            // back to null at the else branch, so a later click
                                            // tries again.
                                            if (clip != null) {
                                                clipInfo.mediaInfo?.reversePath = targetFile.path

                                                val parentFile = targetFile.parentFile
                                                parentFile?.let {
                                                    if (!it.exists()) {
                                                        // Creates the parent folders that the reverse writer
                                                        // needs before any output is written.
                                                        it.mkdirs()
                                                    }
                                                }

                                                // `isReversing` is set before the background job
                                                // starts and is not cleared in this method.
                                                viewModel.isReversing = true
                                                val mediaEditor = viewModel.mediaEditor
                                                val outputPath = targetFile.path
                                                val reverseHelper = mediaEditor.timelineEditor
                                                // The reverse job and the listener notices below
                                                // must start on the main thread; on any other thread
                                                // this throws before work begins.
                                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                                    throw RuntimeException("only allow main thread")
                                                }
                                                val sourcePath = clip.path
                                                MediaLog.i(
                                                    "MTMediaEditor",
                                                    "prepare reverse video, reversePath:$outputPath,$sourcePath"
                                                )
                                                val context = mediaEditor.context
                                                // the player's reverse-began notice, on the main thread
                                                val eventHelper = reverseHelper.player.eventHelper
                                                EventBus.post { eventHelper.listeners.forEach { (it as? GarsaRioPlayerCallbacks)?.onPlayerSaveStart() } }
                                                // the reversed file is written in the background; its
                                                // path (empty when it failed) comes back on the main thread
                                                EventBus.runAsync(
                                                    ReverseRunnable(reverseHelper, sourcePath, context, outputPath, clip) { path ->
                                                        eventHelper.listeners.forEach { (it as? GarsaRioPlayerCallbacks)?.run { if (path.isNotEmpty()) onPlayerStarted() else onPlayerPaused() } }
                                                    }
                                                )
                                            } else {
                                                clipInfo.mediaInfo!!.reversePath = null
                                            }
                                            // Returns early after starting the write, so the swap
                                            // to reversed media does not happen on this click; it
                                            // happens on a later click, once the file exists.
                                            return false
                                        }
                                    }
                                    viewModel.replaceSegmentMedia(clipInfo, true)
                                } else {
                                    viewModel.replaceSegmentMedia(clipInfo, false)
                                }
                            }
                        }
                    }

                } else if (index == 4) {
                    // replace
                    val clipInfo = trimPage.studioViewModel.selectedClipLiveData.value?.second
                    if (clipInfo != null) {
                        // The duration is treated as milliseconds for the message: 3500 becomes
                        // 3.5, then floatPlaces formats it and "s" is appended.
                        val tips = resString(R.string.common_replace_tips)
                            .format("${(clipInfo.segmentDuration / 1000.0f).floatPlaces()}s")
                        val segmentDuration = clipInfo.segmentDuration
                        // The album picker gets the tip and the segment length; the media the user
                        // picks comes back to replaceSegment for the same clip info.
                        trimPage.albumSelectViewModel.dispatchState(AlbumSelectSettings(tips, segmentDuration) { mediaInfos ->
                            trimPage.replaceSegment(clipInfo, mediaInfos)
                        })
                    }
                } else {
                    // An unknown tab type is reported to Crashes and no edit is made.
                    Crashes.trackError(IllegalArgumentException("Error trim tab type = $trimTabType"))
                }
            }
            1 -> {
                (page as StickerEmojiTagPage).handleEmojiClick(entity as StickerEntity)
            }
            else->{
                val textAnimPage = page as TextAnimPage
                val textAnim = entity as TextAnimEntity
                // A downloaded animation is applied at once. Otherwise its id is stored as
                // selected, a download is requested, and only that row is redrawn so it can show
                // its download state.
                if (textAnim.isDownloaded()) {
                    textAnimPage.applyTextAnim(textAnim, position)
                } else {
                    val viewModel = textAnimPage.textViewModel
                    viewModel.selectedAnimId = textAnim.mId
                    viewModel.textRepository.requestDownloadTextAnim(textAnim, null)
                    textAnimPage.textAnimAdapter.notifyItemChanged(position)
                }
                // The click is tracked whether or not the animation was already downloaded.
                textAnimPage.textViewModel.analyticsRepository.trackTextAnimClickEvent(textAnim)
            }
        }

        // Returns false for every kind and every path except the early return after a reverse
        // write starts, which also returns false.
        return false
    }
}
