/*
 * Copies a finished video into the app's save location and registers it with the Android
 * MediaStore, and registers photo paths as image rows. When sandboxed storage is supported,
 * flushVideo first inserts a MediaStore row and streams the file into the returned Uri. Otherwise
 * it copies to a real file, inserts the row afterwards and broadcasts a media-scan intent. The
 * insert helpers return null instead of throwing.
 */
package com.nordadex.vcus.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.StatFs
import android.provider.MediaStore
import android.provider.MediaStore.Images
import android.provider.MediaStore.Video
import android.util.Log
import app.files.FileUtils
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaScanUtil {

    private val TAG = "MediaScanUtil"

    suspend fun flushVideo(
        path: String,
        duration: Long,
        resolution: IntArray
    ) {
        // All file copying and content-resolver calls run on the IO dispatcher, so callers can
        // suspend from the main thread.
        withContext(Dispatchers.IO) {
            val saveFile = PathUtils.createVideoSavePath()
            if (VersionCompat.isSupportSandBoxStorage) {
                //沙盒存储
                //保存到媒体库
                LogUtils.logDebug("沙盒存储保存视频:$path", "csx")
                // The row must exist before writing, because the output stream is opened on its
                // Uri; a null insert aborts the save with an exception.
                val targetUri = MediaScanUtil.insertMedia(saveFile, duration, resolution, VcusApp.instance) ?: throw  IllegalArgumentException("媒体库获取Uri错误")
                FileUtils.copyStream(
                    FileInputStream(File(path)),
                    VcusApp.instance.contentResolver.openOutputStream(
                        targetUri,
                        "w"
                    )
                )
                LogUtils.logDebug("沙盒存储目标uri:" + targetUri, "csx")
            } else {
                LogUtils.logDebug("直接保存到保存视频:" + saveFile, "csx")
                //直接保存到目标文件
                val targetFile = File(saveFile)
                // Missing parent directories are created first, since FileOutputStream cannot
                // create them.
                if (!targetFile.exists()) {
                    targetFile.parentFile?.run {
                        if (!exists()) {
                            mkdirs()
                        }
                    }
                }
                FileUtils.copyStream(FileInputStream(File(path)), FileOutputStream(targetFile))
                //插入媒体库
                val mediaUri = MediaScanUtil.insertMedia(saveFile, duration, resolution, VcusApp.instance)
                LogUtils.logDebug("直接保存到保存视频，文件扫描:" + mediaUri, "csx")
                //文件扫描
                MediaScanUtil.fileScan(mediaUri)
            }
        }
    }

    /**
     * The photo is not copied; the given path is registered as it stands.
     */
    suspend fun flushPhoto(path: String): Uri? {
        return MediaScanUtil.insertMedia(path, VcusApp.instance)
    }

    /**
     * 将文件索引到媒体数据库
     */
    fun fileScan(uri: Uri?) {
        // Any failure from the broadcast is only logged.
        try {
            VcusApp.instance.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            )
        } catch (e: Exception) {
            Log.w(TAG, e)
        }
    }

    /**
     * 根据文件在系统媒体库中添加媒体信息.
     *
     * @param videoPath the video path
     * @param duration  the duration
     * @param resolution  width = resolution[0], height = resolution[1]
     * @param context the context
     */
    fun insertMedia(
        videoPath: String,
        duration: Long,
        resolution: IntArray,
        context: Context
    ): Uri? {
        try {
            // The display name is the text after the last slash, for example "/a/b/c.mp4" gives
            // index 4, so the name is "c.mp4"; a path with no slash gives index 0 and keeps the
            // whole string.
            val split = videoPath.lastIndexOf("/") + 1
            val imgName = videoPath.substring(split)
            val values = ContentValues()
            values.apply {
                put(Video.Media.TITLE, imgName)
                put(Video.Media.DISPLAY_NAME, imgName)
                put(Video.Media.MIME_TYPE, "video/mp4")
                put(Video.Media.DATA, videoPath)
                put(Video.Media.DURATION, duration)
                // With fewer than two entries, the row is written without a resolution.
                if (resolution.size>=2){//width and height
                    put(Video.Media.RESOLUTION,"${resolution[0]}x${resolution[1]}")
                }
                // DATE_ADDED is stored in seconds, while DATE_TAKEN is stored in milliseconds.
                put(Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(Video.Media.DATE_TAKEN, System.currentTimeMillis())
            }
            val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            return context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
            )
        } catch (e: SQLiteException) {
            Log.e(TAG, ">>>>insertMedia error SQLiteException")
            Log.w(TAG, e)
        } catch (e: Exception) {
            Log.e(TAG, ">>>>insertMedia error Exception")
            Log.w(TAG, e)
        }
        // Both catch branches fall through to here, so any insert failure yields null.
        return null
    }

    /**
     * This is the image variant; every exception is swallowed and reported as a null Uri.
     */
    private fun insertMedia(fpath: String, context: Context): Uri? {
        try {
            val split = fpath.lastIndexOf("/") + 1
            val imgName = fpath.substring(split)
            val values = ContentValues()
            values.put(Images.Media.TITLE, imgName)
            values.put(Images.Media.DISPLAY_NAME, imgName)
            values.put(Images.Media.MIME_TYPE, "image/jpg")
            values.put(Images.Media.DATA, fpath)
            return context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * @param minCanUseMemory [KB] 最小可用空间
     */
    private fun isFileDirectoryCanUse(directory: String, minCanUseMemory: Int): Boolean {
        val file = File(directory)
        // The directory is created if absent; if that fails, the space check reports false.
        if (!file.exists() && !file.mkdirs()) {
            return false
        }
        // It stays -1 when StatFs throws, so any non-negative minimum then fails the check.
        var canUseMemory = -1L
        try {
            val fs = StatFs(file.path)
            val count: Long = fs.blockSize.toLong()
            val countNumber: Long = fs.blockCount.toLong()
            val countSystem: Long = fs.availableBlocks.toLong()
            // Free space in KB is block size times available blocks, for example 4096 × 1000 /
            // 1024 = 4000 KB.
            canUseMemory = (count * countSystem) / 1024
            Log.i(TAG, "block大小:" + count + ",block数目:" + countNumber + ",总大小:" + count * countNumber / 1024 + "KB")
            Log.i(TAG, "可用的block数目：:" + countSystem + ",剩余空间:" + (count * countSystem) / 1024 + "KB")
        } catch (e: Exception) {
            Log.i(TAG, "SD卡不可用")
            Log.w(TAG, e)
        }
        // The comparison is strict, so free space exactly equal to the minimum counts as unusable.
        return canUseMemory > minCanUseMemory
    }
}
