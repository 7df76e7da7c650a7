/*
 * Describes one picked video or image and prepares it for editing. uri and path point to a cached
 * copy once tryExecuteCompress or markCompress sets one, and to the source before that. reverseUri
 * is built from reversePath when that is non-empty. checkMediaValid overwrites width and height
 * with the measured size. tryExecuteCompress copies the source into the cache and shrinks large
 * images; if it fails, the source stays in use.
 */
package com.nordadex.vcus.model.repository.album

import android.graphics.BitmapFactory
import android.net.Uri

import app.files.FileUtils

import com.microsoft.appcenter.crashes.Crashes
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.screen.video.edit.MediaPropertyInfo
import com.nordadex.vcus.util.BitmapUtils
import com.nordadex.vcus.util.PathUtils

import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class MediaInfo(val mediaType: MediaType, private val mediaUri: Uri, private val mediaPath: String, val mediaDate: Long, var duration: Long, var width: Int, var height: Int, val size: Long, val rotation:Int = 0) {

    /**
     * Both stay null until a cache copy finishes or markCompress sets them, and they are always
     * assigned together so uri and path agree.
     */
    private var compressUri: Uri? = null
    private var compressPath: String? = null

    val uri: Uri
        get() = compressUri ?: mediaUri
    val path: String
        get() = compressPath ?: mediaPath
    var reversePath:String? = null
    val reverseUri: Uri?
        get() = if (reversePath.isNullOrEmpty()) null else  Uri.parse("file://$reversePath")

    /**
     * 读取视频文件的基础信息（宽高），信息无效表示视频不合法或者支持的类型
     */
    suspend fun checkMediaValid() = withContext(Dispatchers.Default) {
        val size = MediaPropertyInfo.readMediaSize(this@MediaInfo)
        // A non-positive width or height means the size could not be read, so the stored size is
        // left unchanged and false is returned.
        if (size.x > 0 && size.y > 0) {
            width = size.x
            height = size.y
            true
        } else {
            false
        }
    }

    /**
     * Images always pass; a video passes only when duration is at least limitDuration, so 2000
     * against a limit of 3000 fails.
     */
    fun checkLimitDuration(limitDuration: Long) = when (mediaType) {
        MediaType.VIDEO -> duration >= limitDuration
        else -> true
    }

    suspend fun tryExecuteCompress(rootPath: String): Boolean {
        // The copy is done at most once per instance: after a success, later calls skip straight
        // to returning true.
        if (compressUri == null) {
            withContext(Dispatchers.Default) {
                try {
                    val targetPath = when (mediaType) {
                        MediaType.VIDEO -> PathUtils.createVideoStudioVideoCachePath(rootPath)
                        else -> PathUtils.createVideoStudioImageCachePath(rootPath)
                    }
                    FileUtils.ensureDirectory(rootPath)
                    targetPath.apply {
                        FileUtils.copyStream(VcusApp.instance.contentResolver.openInputStream(mediaUri), FileOutputStream(this))
                        if (mediaType == MediaType.IMAGE) {
                            val options = BitmapFactory.Options().apply {
                                inJustDecodeBounds = true
                            }
                            BitmapFactory.decodeFile(this, options)
                            // 宽或高超过 4096 的图片缩小后覆盖保存
                            if (options.outWidth > 4096 || options.outHeight > 4096) {
                                options.inJustDecodeBounds = false
                                var sampleSize = 1
                                // Doubles sampleSize while halving once more still leaves the
                                // longer side at or above 4096. For 10000 px, 10000/2 = 5000
                                // raises it to 2, then 10000/4 = 2500 stops, so the image is
                                // decoded at about 5000 and passed to scaleBitmap with 4096
                                // limits.
                                while (maxOf(options.outWidth, options.outHeight) / (sampleSize * 2) >= 4096) {
                                    sampleSize *= 2
                                }
                                options.inSampleSize = sampleSize
                                val tempBitmap = BitmapFactory.decodeFile(this, options)
                                BitmapUtils.scaleBitmap(tempBitmap, 4096, 4096)?.let {
                                    BitmapUtils.saveBitmap(it, this)
                                    if (!it.isRecycled) {
                                        it.recycle()
                                    }
                                }
                                if (!tempBitmap.isRecycled) {
                                    tempBitmap.recycle()
                                }
                            }
                        }
                        // The cache path is recorded only after the copy and any shrink have
                        // finished, so an exception earlier leaves compressUri null.
                        this.apply {
                            compressPath = this
                            compressUri = Uri.parse("file://$this")
                        }
                    }
                } catch (e: Throwable) {
                    // The error is reported rather than rethrown; the caller just gets false.
                    Crashes.trackError(e)
                }
            }
        }
        return compressUri != null
    }

    fun markCompress(compressUri: Uri, compressPath: String) {
        this.compressUri = compressUri
        this.compressPath = compressPath
    }

}
