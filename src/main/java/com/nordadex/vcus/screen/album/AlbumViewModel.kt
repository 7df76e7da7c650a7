/*
 * Runs the album screen: it checks media permission, loads the device's buckets and fills
 * per-bucket image, video and merged lists for the UI to observe. loadAllBucket must run first,
 * because it publishes the bucket list and then calls selectBucket, which fills the three media
 * flows. selectMediaInfo sends a picked item one of two ways. When multiSettings is set, the item
 * is validated and posted to mediaInfoLiveData; otherwise it is inserted into the work repository.
 */
package com.nordadex.vcus.screen.album

import android.Manifest
import android.os.Build
import androidx.camera.core.CameraSelector
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.ipermission.IPermission
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.album.AlbumRepository
import com.nordadex.vcus.model.repository.album.BucketInfo
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.record.VideoRecordRepository
import com.nordadex.vcus.screen.album.multi.AlbumSelectSettings
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.util.XToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumViewModel(vcusApp: VcusApp, val albumRepository: AlbumRepository, val workRepository: WorkRepository, val videoRecordRepository: VideoRecordRepository, val analyticsRepository: AnalyticsRepository) : BaseViewModel() {
    var mediaInfoLiveData = MutableLiveData<MediaInfo>()
    /**
     * replay = 1 means a collector that subscribes after loading still receives the latest bucket
     * list.
     */
    private val mediaListFlow = MutableSharedFlow<List<BucketInfo>>(
        replay = 1
    )
    val mediaListSharedFlow = mediaListFlow

    private val bucketSelectVisible = MutableStateFlow(false)
    val bucketSelectVisibleState = bucketSelectVisible

    private val selectedBucket = MutableStateFlow<BucketInfo?>(null)
    val selectedBucketState = selectedBucket

    private val videoMediaList = MutableStateFlow<List<MediaInfo>>(ArrayList())
    val videoMediaListView = videoMediaList

    private val imageMediaList = MutableStateFlow<List<MediaInfo>>(ArrayList())
    val imageMediaListView = imageMediaList

    private val bucketMediaList = MutableStateFlow<List<MediaInfo>>(ArrayList())
    val bucketMediaListView = bucketMediaList
    var multiSettings: AlbumSelectSettings? = null
    val timelineInfoEvents = workRepository.timelineInfoEvent

    private val permissionDeniedState = MutableStateFlow(false)
    val permissionDeniedView = permissionDeniedState

    var fromAlbum = true // 当前待编辑的片段是否是从相册导入的

    /**
     * Reads the current visibility with first() and writes its opposite, so each call flips the
     * bucket picker.
     */
    fun openOrCloseBucketSelect() {
        viewModelScope.launch {
            val visible = bucketSelectVisible.first()
            bucketSelectVisible.value = !visible
        }
    }

    suspend fun loadAllBucket(defaultBucket: BucketInfo?) {
        // On API 33 and later the image-media permission is checked; older versions check
        // external-storage write instead. When the check fails, only the denied flag is set and
        // nothing is loaded.
        val permissionResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IPermission.isGanted(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            IPermission.isGanted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!permissionResult) {
            permissionDeniedState.value = true
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            permissionDeniedState.value = false
            val albumList = ArrayList(albumRepository.mediaProvider.loadAllBucket(true))
            mediaListFlow.emit(albumList)

            (albumList.firstOrNull {
                it.bucketName == defaultBucket?.bucketName
            } ?: albumList.safeGet(0))?.also {
                selectBucket(it)
            }
        }
    }

    fun selectBucket(bucketInfo: BucketInfo) {
        viewModelScope.launch {
            // The selected bucket is published before the slower IO loading starts.
            selectedBucket.value = bucketInfo
            withContext(Dispatchers.IO) {
                val images = albumRepository.mediaProvider.loadImages(bucketInfo.bucketId)
                val videos = albumRepository.mediaProvider.loadVideos(bucketInfo.bucketId)

                // combine re-runs whenever either flow emits, pairing the latest video and image
                // lists. Each comparator puts o2 before o1, so lists come out newest mediaDate
                // first. For example, dates 5, 9 and 7 become 9, 7, 5.
                videos.combine(images) { videos, images ->
                    imageMediaList.value =
                        images.sortedWith { o1, o2 -> o2.mediaDate.compareTo(o1.mediaDate) }
                    videoMediaList.value =
                        videos.sortedWith { o1, o2 -> o2.mediaDate.compareTo(o1.mediaDate) }
                    val mergeList = ArrayList<MediaInfo>()
                    mergeList.addAll(videos)
                    mergeList.addAll(images)
                    // sortedWith returns a new list, and that list is the lambda's result, so it
                    // becomes the merged bucket list.
                    mergeList.sortedWith { o1, o2 -> o2.mediaDate.compareTo(o1.mediaDate) }
                }.collect {
                    bucketMediaList.value = it
                }
            }
        }
    }


    /**
     * check media info
     */
    suspend fun selectMediaInfo(mediaInfo: MediaInfo): Boolean {
        // Returns true only outside multi-select mode when the work is already full; every other
        // path returns false.
        val settings = multiSettings
        if (settings != null) {
            withContext(Dispatchers.Default) {
                if (!mediaInfo.checkMediaValid()) {
                    withContext(Dispatchers.Main) {
                        XToast.error(resString(R.string.common_resource_broken))
                    }
                    // Leaves only the withContext block after the broken-resource toast, so the
                    // function still returns false.
                    return@withContext
                }

                if (mediaInfo.checkLimitDuration(settings.limitDuration)) {
                    // postValue is used because this runs on Dispatchers.Default, not the main
                    // thread.
                    mediaInfoLiveData.postValue(mediaInfo)
                } else {
                    withContext(Dispatchers.Main) {
                        XToast.error(resString(R.string.common_video_duration_too_short_tips))
                    }
                }
            }
            return false
        } else {
            if (workRepository.isFull()) {
                return true
            } else {
                fromAlbum = true
                // The item is added to the work with its source marked as ALBUM.
                workRepository.insertMediaInfo(mediaInfo, true, SegmentSource.ALBUM)
                return false
            }
        }
    }

    fun readyToTrim(segment: VideoClipInfo) {
        viewModelScope.launch {
            // Initialises the work repository with the segment about to be trimmed.
            workRepository.init(segment)
        }
    }

    fun resetDisplayMode() {
        // Clears the repository's display mode so that it starts over as null.
        workRepository.displayMode = null
    }

    override fun onCleared() {
        super.onCleared()
        // Sets the recording lens back to the rear camera when this ViewModel is destroyed.
        videoRecordRepository.setLensFacing(CameraSelector.LENS_FACING_BACK)
    }
}
