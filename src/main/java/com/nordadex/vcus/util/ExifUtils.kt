/*
 * Reads and writes EXIF metadata of image files through the AndroidX ExifInterface, imported as
 * ExifEditor. The framework ExifInterface supplies only tag names and value constants. Every
 * writer opens the file, sets attributes and then calls saveAttributes, which rewrites the file;
 * nothing is stored if that last call is not reached. Failures are logged and swallowed, so
 * callers receive no success signal. Some methods catch any Exception and others only IOException,
 * which decides whether a null path, turned into a NullPointerException by !!, is logged or
 * reaches the caller.
 */
package com.nordadex.vcus.util

import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.nordadex.vcus.VcusApp

import androidx.exifinterface.media.ExifInterface as ExifEditor

import java.io.IOException

object ExifUtils {

    /**
     * Re-exports the framework's Software tag name for callers.
     */
    const val TAG_SOFTWARE = android.media.ExifInterface.TAG_SOFTWARE
    const val EXIF_FILE_SOURCE = "BeautyPlus Android"
    const val TAG = "EXIF"

    /**
     * Rewrites the file with its current attributes and no changes.
     */
    fun setExifMyxj(path: String?) {
        try {
            ExifEditor(path!!).saveAttributes()
        } catch (e: Exception) {
            Log.w("EXIF", e)
            Log.d("EXIF", "无法保存EXIF")
        }
    }

    /**
     * Each pair in the mapping differs by one left-right mirror, so the stored orientation gains
     * or loses a horizontal flip while keeping its rotation.
     */
    fun setExifMyxjWithResetOrientation(path: String?) {
        try {
            val exif = ExifEditor(path!!)

            // Orientation设置
            var orientationExif = exif.getAttributeInt(
                android.media.ExifInterface.TAG_ORIENTATION,
                -1
            ) // 从exif获取Orientation
            Log.d("cpy", "exif:$orientationExif")

            // Normal or undefined becomes horizontal flip, and horizontal flip becomes
            // normal. 180 and vertical flip swap, as do 90 and transverse, and transpose and
            // 270. Any other value, including -1 for a missing tag, is written back unchanged.
            when (orientationExif) {
                android.media.ExifInterface.ORIENTATION_NORMAL, android.media.ExifInterface.ORIENTATION_UNDEFINED -> orientationExif =
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                android.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL ->
                    orientationExif = ExifInterface.ORIENTATION_NORMAL
                android.media.ExifInterface.ORIENTATION_ROTATE_270 ->
                    orientationExif = ExifInterface.ORIENTATION_TRANSPOSE
                android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL ->
                    orientationExif = ExifInterface.ORIENTATION_ROTATE_180
                android.media.ExifInterface.ORIENTATION_ROTATE_180 ->
                    orientationExif = ExifInterface.ORIENTATION_FLIP_VERTICAL
                android.media.ExifInterface.ORIENTATION_ROTATE_90 ->
                    orientationExif = ExifInterface.ORIENTATION_TRANSVERSE
                android.media.ExifInterface.ORIENTATION_TRANSVERSE ->
                    orientationExif = ExifInterface.ORIENTATION_ROTATE_90
                android.media.ExifInterface.ORIENTATION_TRANSPOSE ->
                    orientationExif = ExifInterface.ORIENTATION_ROTATE_270
                else -> {
                }
            }

            Log.d("cpy", "after exif:$orientationExif")
            exif.setAttribute(
                android.media.ExifInterface.TAG_ORIENTATION,
                orientationExif.toString()
            )
            exif.saveAttributes()
        } catch (e: Exception) {
            Log.w("EXIF", e)
            Log.d("EXIF", "无法保存EXIF")
        }
    }

    /**
     * Replaces Make and Model with the running device's Build values. It also sets orientation to
     * 1, normal, so viewers apply no rotation or flip.
     */
    fun setExifMyxjOriginalImage(path: String?) {
        try {
            val exif = ExifEditor(path!!)

            exif.setAttribute(
                ExifInterface.TAG_MAKE,
                Build.MANUFACTURER.toString()
            )
            exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL.toString())
            exif.setAttribute(
                android.media.ExifInterface.TAG_ORIENTATION,
                1.toString()
            )
            exif.saveAttributes()
        } catch (e: Exception) {
            Log.w("EXIF", e)
            Log.d("EXIF", "无法保存EXIF")
        }
    }

    /**
     * Try to make the filepath' orientation to [orientationExif]
     *
     * @param filepath
     * @param orientationExif [android.media.ExifInterface.ORIENTATION_NORMAL], etc.
     */
    fun setExifOrientation(filepath: String?, orientationExif: Int) {
        // Any value is written as given, with no check that it is a valid orientation constant.
        try {
            val exif = ExifEditor(filepath!!)
            exif.setAttribute(
                android.media.ExifInterface.TAG_ORIENTATION,
                orientationExif.toString()
            )
            exif.saveAttributes()
        } catch (e: IOException) {
            Log.e("EXIF", "cannot set exif", e)
        }
    }

    /**
     * Returns a degree count only for the three pure rotation values. Mirrored or transposed
     * orientations, a missing tag and read errors all give 0. For example, ORIENTATION_ROTATE_270
     * yields 270.
     */
    fun getExifOrientation(uri: Uri): Int {
        // 照片旋转角度
        var degree = 0
        try {
            var exif: ExifEditor? = null
            // use closes the ContentResolver stream once ExifEditor has parsed it. A null stream
            // leaves degree at 0.
            val ins = VcusApp.instance.contentResolver
                .openInputStream(uri)
            if (ins != null) {
                exif = ins.use { ExifEditor(it) }
            }
            if (null != exif) {
                val orientation = exif.getAttributeInt(
                    android.media.ExifInterface.TAG_ORIENTATION,
                    -1
                ) // 从exif获取Orientation
                if (orientation != -1) {
                    when (orientation) {
                        android.media.ExifInterface.ORIENTATION_ROTATE_90 -> degree =
                            90
                        android.media.ExifInterface.ORIENTATION_ROTATE_180 -> degree =
                            180
                        android.media.ExifInterface.ORIENTATION_ROTATE_270 -> degree =
                            270
                    }
                }
            }
        } catch (e: IOException) {
            Log.e("EXIF", "cannot read exif", e)
        }
        return degree
    }

    fun setAndSaveExif(path: String?, tag: String?, value: String?) {
        try {
            // A null tag fails at !! the same way as a null path.
            val exif = ExifEditor(path!!)
            exif.setAttribute(tag!!, value)
            exif.saveAttributes()
        } catch (e: IOException) {
            Log.w("EXIF", e)
            Log.d("EXIF", "无法保存EXIF")
        }
    }

    /**
     * Stores the integer as its decimal string, so 6 becomes "6".
     */
    fun setAndSaveExif(path: String?, tag: String?, value: Int) {
        setAndSaveExif(path, tag, value.toString())
    }

    /**
     * Stores sqlIds in the ImageDescription tag, which getExifFrDetectIds reads back.
     */
    fun setExifFrDetectIds(filepath: String?, sqlIds: String?) {
        try {
            val exif = ExifEditor(filepath!!)
            exif.setAttribute(android.media.ExifInterface.TAG_IMAGE_DESCRIPTION, sqlIds)
            exif.saveAttributes()
        } catch (e: IOException) {
            Log.e("EXIF", "cannot set exif", e)
        }
    }

    /**
     * Returns null for an empty path, an absent tag or any read exception.
     */
    fun getExifFrDetectIds(filepath: String?): String? {
        if (TextUtils.isEmpty(filepath)) {
            return null
        }
        return try {
            ExifEditor(filepath!!).getAttribute(android.media.ExifInterface.TAG_IMAGE_DESCRIPTION)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "cannot read file source exif", e)
            null
        }
    }

    /**
     * Writes only when both arguments are non-empty; otherwise the call does nothing. The value
     * goes into the FileSource tag that getExifImageId reads.
     */
    fun setExifBPFileSource(filepath: String?, imgMd5: String?) {
        if (!TextUtils.isEmpty(filepath) && !TextUtils.isEmpty(imgMd5)) {
            try {
                val exif: ExifEditor = ExifEditor(filepath!!)
                exif.setAttribute(android.media.ExifInterface.TAG_FILE_SOURCE, imgMd5)
                exif.saveAttributes()
            } catch (e: IOException) {
                Log.e(TAG, "cannot set file source exif", e)
            }
        }
    }

    /**
     * Returns an empty string for an empty path or a read error, but null when the tag is absent.
     * getExifFrDetectIds instead returns null in all three cases.
     */
    fun getExifImageId(filepath: String?): String? {
        if (TextUtils.isEmpty(filepath)) {
            return ""
        }
        return try {
            ExifEditor(filepath!!).getAttribute(android.media.ExifInterface.TAG_FILE_SOURCE)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "cannot read file source exif", e)
            ""
        }
    }

    /**
     * Only logs make, model, software, orientation and flash on one line; nothing is written or
     * returned.
     */
    fun getExifMsgAll(path: String?) {
        try {
            val exif = ExifEditor(path!!)
            val make = exif.getAttribute(android.media.ExifInterface.TAG_MAKE)
            val model = exif.getAttribute(android.media.ExifInterface.TAG_MODEL)
            val software = exif.getAttribute(android.media.ExifInterface.TAG_SOFTWARE)
            val orientation =
                exif.getAttribute(android.media.ExifInterface.TAG_ORIENTATION)
            val flash = exif.getAttribute(android.media.ExifInterface.TAG_FLASH)
            Log.i(
                "cpy",
                "make:$make" + "model:" + model + "software:" + software + "orientation:" + orientation + "flash:" + flash
            )
        } catch (e: Exception) {
            Log.w("EXIF", e)
            Log.d("EXIF", "无法保存EXIF")
        }
    }
}
