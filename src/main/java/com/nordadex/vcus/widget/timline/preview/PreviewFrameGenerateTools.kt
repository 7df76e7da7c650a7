/*
 * Builds square thumbnail frames from a video for a timeline preview, reusing image files already
 * cached on disk. Both overloads run on the IO dispatcher, skip media that is not a video, and
 * open one MediaMetadataRetriever on a file path. For each sample time they either load the cached
 * bitmap at a path from PathUtils, or extract the frame, crop it to a centred square, scale it,
 * save it, and pass it to onLoadFrame. The first overload spaces times evenly over the duration,
 * while the second takes explicit millisecond times and can read a reversed source and apply a
 * flip mode.
 */
package com.nordadex.vcus.widget.timline.preview

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.nordadex.uikit.getDp
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.util.BitmapUtils
import com.nordadex.vcus.util.PathUtils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PreviewFrameGenerateTools {

    /**
     * 预览图文件名命名 只要保证相同的素材都一样就可以了
     */
    suspend fun generatePreview(
        mediaInfo: MediaInfo,
        onLoadFrame: suspend (PreviewFrame) -> Unit,
        rootPath:String,
        functionPrefix: String = "preview",
        previewSize: Int? = null,
        maxPreviewCount: Int = 10
    ) {
        withContext(Dispatchers.IO) {
            try {
                if (mediaInfo.mediaType != MediaType.VIDEO) {
                    return@withContext
                }

                // The name is the URI's last segment up to its first dot; if there is no segment,
                // a random UUID is used, so later calls will not find these cached files.
                val fileName = mediaInfo.uri.lastPathSegment?.substringBefore(".")
                    ?: UUID.randomUUID().toString()
                // The frame count is the duration in seconds rounded half up, clamped to
                // 1..maxPreviewCount: 3400 ms gives 3.9, so 3 frames, and 25000 ms gives 10.
                val previewFrameCount = ((mediaInfo.duration).toFloat().div(1000f).plus(0.5f)).toInt()
                    .coerceAtLeast(1)
                    .coerceAtMost(maxPreviewCount)
                // The first frame sits at 0 and the last at the full duration: 3400 / (3 - 1) =
                // 1700 gives 0, 1700 and 3400 ms. With one frame, the divisor is coerced to 1 and
                // only time 0 is used.
                val previewGap = (mediaInfo.duration).toFloat() / (previewFrameCount - 1).coerceAtLeast(1)

                val mediaMetadataRetriever = MediaMetadataRetriever()
                // The finally block releases the retriever even when a frame step throws.
                try {
                mediaMetadataRetriever.setDataSource(mediaInfo.path)
                for (i in 0 until previewFrameCount) {
                    // Cache files are keyed by frame index and prefix, not by time.
                    val previewPath= PathUtils.createVideoStudioCachePreviewPath(rootPath, fileName, i, functionPrefix)
                    val displayMs=i * previewGap
                    // getFrameAtTime expects microseconds.
                    val displayUs=(displayMs * 1000).toLong()
                    // A cached file is never regenerated; if it fails to load, that frame is
                    // skipped.
                    if (!TextUtils.isEmpty(previewPath) && File(previewPath).exists()) {
                        val bitmap = BitmapUtils.loadBitmapFromFile(previewPath)
                        if (bitmap != null) {
                            onLoadFrame.invoke(PreviewFrame(displayMs.toLong(), bitmap))
                        }
                    } else {
                        val frameBitmap = mediaMetadataRetriever.getFrameAtTime(displayUs)
                        frameBitmap?.let {
                            BitmapUtils.cropCenterSquareByMinSide(it, false)?.let { cropBitmap ->
                                val size = previewSize ?: 80.getDp()

                                BitmapUtils.scaleBitmap(cropBitmap, size, size)?.let { scaleBitmap ->
                                    val isSaveSuccess = BitmapUtils.saveBitmap(scaleBitmap, previewPath)
                                    // A frame is delivered only after it is saved, so a failed
                                    // write yields no frame for that time.
                                    if (isSaveSuccess) {
                                        onLoadFrame.invoke(PreviewFrame(displayMs.toLong(), scaleBitmap))
                                    }
                                }
                            }
                        }

                    }
                }

                } finally {
                    mediaMetadataRetriever.release()
                }

            } catch (e: Exception) {

                LogUtils.logDebug("生成预览图失败:"+e.message,"dev")
            }
        }
    }

    /**
     * Unlike the first overload, the caller supplies the times in milliseconds.
     */
    suspend fun generatePreview(
        mediaInfo: MediaInfo,
        isReverse:Boolean,
        times:ArrayList<Long>,
        onLoadFrame: suspend (PreviewFrame) -> Unit,
        rootPath:String=PathUtils.videoStudioCacheRootPath,
        previewSize: Int? = null,
        flipMode: FlipMode = FlipMode.NONE
    ) {
        withContext(Dispatchers.IO) {
            try {
                if (mediaInfo.mediaType != MediaType.VIDEO) {
                    return@withContext
                }
                // Empty input returns before any retriever is created.
                if(times.isEmpty()){
                    return@withContext
                }
                val reverseUri = mediaInfo.reverseUri
                // The name source and the decoded path are chosen separately. The reversed URI is
                // used for naming only if present, and the reversed path only if non-empty.
                val uri=if(!isReverse || reverseUri ==null){
                    mediaInfo.uri
                }else{
                    reverseUri
                }
                val path= if(!isReverse){
                    mediaInfo.path
                }else{
                    mediaInfo.reversePath?.takeIf{
                        it.isNotEmpty()
                    }?:mediaInfo.path
                }
                val fileName = uri.lastPathSegment?.substringBefore(".")
                    ?: UUID.randomUUID().toString()
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                mediaMetadataRetriever.setDataSource(path)
                for (timeMs in times) {
                    // The flip-mode suffix keeps flipped and unflipped thumbnails of one time in
                    // separate cache files; the key is the time in ms cast to Int.
                    val previewPath= PathUtils.createVideoStudioCachePreviewPath(rootPath, if (flipMode == FlipMode.NONE) fileName else "${fileName}_$flipMode", timeMs.toInt())
                    if (!TextUtils.isEmpty(previewPath) && File(previewPath).exists()) {
                        val bitmap = BitmapUtils.loadBitmapFromFile(previewPath)
                        if (bitmap != null) {
                            onLoadFrame.invoke(PreviewFrame(timeMs, bitmap))
                        }
                    } else {
                        val frameBitmap = mediaMetadataRetriever.getFrameAtTime(timeMs * 1000)
                        frameBitmap?.let {

                            BitmapUtils.cropCenterSquareByMinSide(it, false)?.let { cropBitmap ->
                                val size = previewSize ?: 80.getDp()

                                // The flip is applied while scaling, before saving, so the cached
                                // file already holds the flipped image.
                                BitmapUtils.scaleBitmap(cropBitmap, size, size,flipMode)?.let { scaleBitmap ->
                                    val isSaveSuccess = BitmapUtils.saveBitmap(scaleBitmap, previewPath)
                                    if (isSaveSuccess) {
                                        onLoadFrame.invoke(PreviewFrame(timeMs, scaleBitmap))
                                    }
                                }
                            }
                        }

                    }
                }

                } finally {
                    mediaMetadataRetriever.release()
                }

            } catch (e: Exception) {
                // Cancellation is rethrown so it reaches the caller; other failures are only
                // logged.
                if (e is CancellationException) throw e
                LogUtils.logDebug("生成预览图失败:"+e.message,"dev")
            }
        }
    }


}
