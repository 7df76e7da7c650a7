/*
 * Builds square preview bitmaps for one media item and returns the one nearest a requested time.
 * On construction a coroutine decodes the media stream on the IO dispatcher, center-crops it to a
 * square, and scales it to previewSize as the thumbnail. It then has PreviewFrameGenerateTools
 * produce timed frames. Each result is stored on the Main dispatcher and passed to onPreviewLoad.
 * Any exception is sent to Crashes and ends all further loading.
 */
package com.nordadex.vcus.widget.timline.preview

import android.content.Context
import android.graphics.Bitmap
import com.microsoft.appcenter.crashes.Crashes
import com.nordadex.uikit.getDp
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.util.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class PreviewFramePool(
    val context: Context,
    mediaInfo: MediaInfo,
    rootPath: String,
    lifecycleScope: CoroutineScope?,
    previewSize: Int = getDp(40),
    maxPreviewCount: Int = 10,
    val onPreviewLoad: suspend (Bitmap?) -> Unit
) {
    private var thumbnail: Bitmap? = null

    init {
        // With a null scope nothing is ever loaded, so getFrame always returns null.
        lifecycleScope?.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    val inputStream = context.contentResolver.openInputStream(mediaInfo.uri)
                    BitmapUtils.loadBitmapFromStream(inputStream)
                        ?.let {
                            BitmapUtils.cropCenterSquareByMinSide(it)
                        }
                        ?.let { BitmapUtils.scaleBitmap(it, previewSize, previewSize) }
                }
                // Both thumbnail and previewFrames are written only on Main, so getFrame is
                // expected to run on Main too.
                withContext(Dispatchers.Main) {
                    thumbnail = bitmap
                    // A failed decode still reports once, with null.
                    onPreviewLoad(bitmap)
                }
                PreviewFrameGenerateTools.generatePreview(
                    mediaInfo,
                    { previewFrame ->
                        withContext(Dispatchers.Main) {
                            previewFrames.add(previewFrame)
                            onPreviewLoad(previewFrame.bitmap)
                        }
                    },
                    rootPath,
                    previewSize = previewSize,
                    maxPreviewCount = maxPreviewCount
                )
            } catch (e: Throwable) {
                Crashes.trackError(e)
            }
        }
    }

    private val previewFrames = arrayListOf<PreviewFrame>()

    // Returns the frame closest to the given time, falling back to the thumbnail.
    fun getFrame(time: Long): Bitmap? {
        var bestFrame: PreviewFrame? = null
        var minTimeDif: Long = Long.MAX_VALUE
        previewFrames.forEach {
            val dif = abs(time - it.time)
            // Using <= means a tie goes to the later frame: with frames at 100 and 300, time 200
            // gives a difference of 100 for both and picks 300.
            if (dif <= minTimeDif) {
                minTimeDif = dif
                bestFrame = it
            }
        }
        // Before any frame arrives, this falls back to the thumbnail, which may also be null.
        return bestFrame?.bitmap ?: thumbnail
    }
}
