/*
 * Decodes, samples, crops, scales, flips and saves Android bitmaps from files, content URIs and
 * streams. Bounded file loading runs in two passes. A bounds-only decode first fills
 * BitmapFactory.Options with the source dimensions. computeSampleSize then turns those dimensions
 * and a pixel budget into the inSampleSize for the real decode. The flipping scaleBitmap builds on
 * the plain one and recycles the intermediate bitmap.
 */
package com.nordadex.vcus.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri

import java.io.File

import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.repository.album.FlipMode

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.sqrt

import okhttp3.internal.closeQuietly

object BitmapUtils {
    /**
     * JPEG quality on the 0–100 scale that saveBitmap passes to Bitmap.compress.
     */
    private const val DEFAULT_SAVE_JPG_QUALITY = 80

    /**
     * Returns null for a null, empty or nonexistent path, and for an IOException. Bounded loading
     * happens only when both maxWidth and maxHeight differ from -1. If either is left at -1, the
     * full-size image is decoded.
     */
    fun loadBitmapFromFile(filePath: String?, maxWidth: Int = -1, maxHeight: Int = -1): Bitmap? {
        val isExist = if (filePath.isNullOrEmpty()) {
            false
        } else {
            File(filePath).exists()
        }
        if (!isExist) {
            return null
        }
        var fileInputStream: FileInputStream? = null
        var bitmap: Bitmap? = null
        try {
            fileInputStream = FileInputStream(filePath)
            if (maxHeight != -1 && maxWidth != -1) {
                val options = BitmapFactory.Options().apply {
                    inScaled = false
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                    // Only the dimensions are read into outWidth and outHeight; no pixels are
                    // allocated in this pass.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeStream(fileInputStream, Rect(), options)
                try {
                    fileInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The bounds pass consumed the first stream, so a fresh one is opened for the real
                // decode. The finally block closes this second stream.
                fileInputStream = FileInputStream(filePath)
                bitmap = loadBitmapFromStream(fileInputStream, options, maxWidth, maxHeight)
            } else {
                bitmap = loadBitmapFromStream(fileInputStream)
            }
        } catch (e: IOException) {
            // unreadable file: the bitmap stays null
        } finally {
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
            }
        }
        return bitmap
    }

    /**
     * lowerBound is the smallest factor that keeps width*height/factor² within maxNumOfPixels.
     * upperBound is the largest factor that keeps both sides at least minSideLength. A -1 disables
     * either limit. Example: 4000x3000 with a 2,073,600-pixel budget and no side limit gives
     * sqrt(5.79)=2.41, so ceil gives 3 and upper is 128, and 3 is returned.
     */
    private fun computeInitialSampleSize(
        options: BitmapFactory.Options,
        minSideLength: Int,
        maxNumOfPixels: Int
    ): Int {
        val w = options.outWidth.toDouble()
        val h = options.outHeight.toDouble()

        val lowerBound = if (maxNumOfPixels == -1) {
            1
        } else {
            ceil(sqrt(w * h / maxNumOfPixels)).toInt()
        }

        val upperBound = if (minSideLength == -1) {
            128
        } else {
            min(floor(w / minSideLength), floor(h / minSideLength)).toInt()
        }
        return when {
            upperBound < lowerBound -> {
                // return the larger one when there is no overlapping zone.
                lowerBound
            }

            maxNumOfPixels == -1 && minSideLength == -1 -> {
                1
            }

            minSideLength == -1 -> {
                lowerBound
            }

            else -> {
                upperBound
            }
        }
    }

    /**
     * Rounds the raw factor up to a power of two when it is 8 or less, otherwise up to a multiple
     * of 8. For example, 3 becomes 4 and 10 becomes 16.
     */
    fun computeSampleSize(
        options: BitmapFactory.Options,
        minSideLength: Int,
        maxNumOfPixels: Int
    ): Int {
        var res = computeInitialSampleSize(options, minSideLength, maxNumOfPixels)
        if (res <= 8) {
            var temp = 1
            while (temp < res) {
                temp = temp shl 1
            }
            res = temp
        } else {
            res = (res + 7) / 8 * 8
        }
        return res
    }

    /**
     * Draws the central min-side square of the source into a new bitmap. A square input is
     * returned as the same instance and is not recycled, even when recycle is true.
     */
    fun cropCenterSquareByMinSide(bitmap: Bitmap, recycle: Boolean = false): Bitmap {
        val inWidth = bitmap.width
        val inHeight = bitmap.height
        if (inWidth == inHeight) {
            return bitmap
        }
        val outSide = min(inWidth, inHeight)
        val returnBitmap =
            Bitmap.createBitmap(outSide, outSide, getBitmapConfig(bitmap))
        val canvas = Canvas(returnBitmap)
        // Negative offsets shift the source so its middle lands in the output. For example, a
        // 400x300 input gives a 300 side, translateX -50 and translateY 0.
        val translateX = (outSide - inWidth) / 2
        val translateY = (outSide - inHeight) / 2
        canvas.translate(translateX.toFloat(), translateY.toFloat())
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(bitmap, 0F, 0F, paint)
        // Recycling waits until after drawing because the canvas reads the source pixels.
        if (recycle) {
            bitmap.recycle()
        }
        return returnBitmap
    }

    /**
     * Falls back to ARGB_8888 when the bitmap reports no config, so createBitmap gets a non-null
     * value.
     */
    fun getBitmapConfig(bitmap: Bitmap): Bitmap.Config {
        var config = bitmap.config
        if (config == null) {
            config = Bitmap.Config.ARGB_8888
        }
        return config
    }

    @Throws(IOException::class)
    fun getBitmapSize(uri: Uri): Point {
        // Opens the URI through the application's ContentResolver. An exception from opening the
        // stream reaches the caller, as declared.
        val inputStream = VcusApp.instance.contentResolver.openInputStream(uri)
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inJustDecodeBounds = true // obtain the size of the image, without loading it in memory
        BitmapFactory.decodeStream(inputStream, null, bitmapOptions)
        inputStream?.close()
        return Point(bitmapOptions.outWidth, bitmapOptions.outHeight)
    }

    /**
     * Decodes at the stream's native size with no density scaling. A null stream or an
     * OutOfMemoryError yields null.
     */
    fun loadBitmapFromStream(stream: InputStream?): Bitmap? {
        if (stream == null) {
            return null
        }
        return try {
            val op = BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                inPurgeable = true
                inScaled = false
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            BitmapFactory.decodeStream(stream, Rect(), op)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * Expects options already filled by a bounds-only decode, because computeSampleSize reads
     * outWidth and outHeight. maxWidth*maxHeight acts as one pixel budget, not as separate side
     * limits.
     */
    fun loadBitmapFromStream(
        stream: InputStream?,
        options: BitmapFactory.Options,
        maxWidth: Int,
        maxHeight: Int
    ): Bitmap? {
        return try {
            options.inSampleSize =
                computeSampleSize(options, -1, maxWidth * maxHeight)
            // The reused options came from a bounds pass, so without clearing this flag the decode
            // would again return no pixels.
            options.inJustDecodeBounds = false
            options.inPurgeable = true
            BitmapFactory.decodeStream(stream, null, options)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    @Throws(FileNotFoundException::class)
    fun saveBitmap(bitmap: Bitmap, path: String): Boolean {
        val out = FileOutputStream(path)
        val saved = bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_SAVE_JPG_QUALITY, out)
        out.closeQuietly()
        return saved
    }

    /**
     * Scale the bitmap to the max threshold.
     *
     * @param bitmap    the input bitmap
     * @param maxWidth  the max threshold of width
     * @param maxHeight the max threshold of height
     * @return the processed bitmap
     */
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap? {
        var bitmap = bitmap
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            val widthRatio = bitmapWidth.toFloat() / maxWidth
            val heightRatio = bitmapHeight.toFloat() / maxHeight
            // The larger ratio decides, so both sides fit. Example: 4000x3000 into 1000x1000 gives
            // ratios 4 and 3, so the ratio is 4 and the output is 1000x750.
            val ratio = Math.max(widthRatio, heightRatio)
            // A fitting image comes back as the same instance, so callers cannot assume a new
            // bitmap; a zero-sized bitmap also returns unchanged.
            if (ratio <= 1f) {
                // do nothing
                return bitmap
            }
            var newWidth = maxWidth
            var newHeight = maxHeight
            if (widthRatio > heightRatio) {
                newHeight = (bitmapHeight.toFloat() / ratio).toInt()
            } else {
                newWidth = (bitmapWidth.toFloat() / ratio).toInt()
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }
        return bitmap
    }

    /**
     * Scales first, then mirrors with a -1 scale on the chosen axis. Any other FlipMode applies an
     * identity matrix.
     */
    fun scaleBitmap(
        bitmap: Bitmap,
        maxWidth: Int,
        maxHeight: Int,
        flipMode: FlipMode
    ): Bitmap? {
        val scaledBitmap = scaleBitmap(bitmap, maxWidth, maxHeight)
        scaledBitmap?.let {
            val matrix = Matrix()
            when (flipMode) {
                FlipMode.HORIZONTAL -> matrix.postScale(-1f, 1f)
                FlipMode.VERTICAL -> matrix.postScale(1f, -1f)
                else -> matrix.postScale(1f, 1f)
            }
            val result = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
            // createBitmap can hand back its input, so recycling happens only for a distinct
            // result. When no scaling was needed, the input here is the caller's own bitmap, and
            // it is recycled as well.
            if (result !== it) {
                it.recycle()
            }
            return result
        }
        return null
    }
}
