/*
 * Backs a video recording screen by mirroring the work repository's timeline as a list of
 * recording clips and passing slow-motion and lens choices to the record repository. On start, it
 * takes the slow-motion flag from the first timeline's edit type. It then rebuilds the clips and
 * canRecord from each timeline emitted. Recorded files go to the work repository tagged with the
 * current slow-motion flag and lens facing, and clearing the view model turns slow motion back on.
 */
package com.nordadex.vcus.screen.video.record

import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.record.VideoRecordRepository
import com.nordadex.vcus.screen.video.edit.StudioEditType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timeline.toClips

class VideoRecordViewModel(
    private val videoRecordRepository: VideoRecordRepository,
    val workRepository: WorkRepository
) : BaseViewModel() {
    val mutableClips =
        MutableStateFlow<List<VideoRecordClip>>(listOf())

    // True when every clip slot has been filled (or there are no slots)
    var canRecord = true

    val clips = mutableClips.asStateFlow()

    /**
     * Reads true until the repository emits a non-null value, so a clip inserted before then is
     * tagged as slow motion.
     */
    val slomoEnabled =
        videoRecordRepository.isSlomoEnabled
            .filterNotNull()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * Stays null until both flows have emitted a non-null value; until then insertVideoClip passes
     * a null lens facing.
     */
    val uiState = combine(
        videoRecordRepository.lensFacing.filterNotNull(),
        videoRecordRepository.isSlomoEnabled.filterNotNull(),
    ) { lensFacing, isSlomoEnabled ->
        VideoRecordScreenUiState(
            lensFacing,
            isSlomoEnabled
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        viewModelScope.launch {
            // Slow motion starts on only when the first timeline's edit type is SLOMO, and off for
            // any other type.
            videoRecordRepository.setSlomoEnabled(
                workRepository.timelineInfoEvent.first().editType == StudioEditType.SLOMO
            )
            workRepository.timelineInfoEvent.map { timelineInfo ->
                timelineInfo.toClips()
            }.onEach { clips ->
                canRecord = clips.all { it.state == VideoRecordClip.State.FILLED }
            }.collect {
                mutableClips.value = it
            }
        }
    }

    fun findEmptyClip(): VideoRecordClip? {
        // Returns null when no slot is EMPTY, which includes an empty clip list.
        return clips.value.firstOrNull { it.state == VideoRecordClip.State.EMPTY }
    }

    fun clearDisplayMode() {
        workRepository.displayMode = null
    }

    fun insertVideoClip(
        uri: Uri,
        duration: Long,
        width: Int,
        height: Int,
        size: Long,
        rotation: Int
    ) {
        viewModelScope.launch {
            workRepository.insertMediaInfo(
                MediaInfo(
                    MediaType.VIDEO,
                    uri,
                    uri.path!!,
                    System.currentTimeMillis(),
                    duration,
                    width,
                    height,
                    size,
                    rotation
                ), slomoEnabled.value, SegmentSource.VIDEO_RECORD, uiState.value?.lensFacing
            )
        }
    }

    fun resetVideoClips() {
        viewModelScope.launch {
            // Replaces the local list with the current timeline's clips once, without recomputing
            // canRecord.
            mutableClips.value = workRepository.timelineInfoEvent.first().toClips()
        }
    }

    fun setSlomoEnabled(enabled: Boolean) {
        viewModelScope.launch {
            videoRecordRepository.setSlomoEnabled(enabled)
        }
    }

    fun switchLensFacing(config: VideoRecordScreenUiState) {
        viewModelScope.launch {
            // Any value other than LENS_FACING_BACK, front included, switches to the back lens.
            val newFacing = if (config.lensFacing == CameraSelector.LENS_FACING_BACK) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
            videoRecordRepository.setLensFacing(newFacing)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Puts slow motion back on when the screen goes away, the same value slomoEnabled shows
        // before its first emission.
        videoRecordRepository.setSlomoEnabled(true)
    }
}
