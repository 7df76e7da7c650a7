package com.nordadex.uikit.blur

import android.graphics.Bitmap

object BlurBitmapUtils {

    /**
     * Blurs the bitmap with three passes of a box blur of the given radius (close to a gaussian),
     * in place when canReuseInBitmap is set and the bitmap is mutable, else on a copy.
     */
    fun fastBlur(sentBitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        val bitmap = if (canReuseInBitmap && sentBitmap.isMutable) sentBitmap else sentBitmap.copy(Bitmap.Config.ARGB_8888, true)
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val temp = IntArray(w * h)
        repeat(3) {
            boxBlur(pixels, temp, w, h, radius, 1, w)
            boxBlur(temp, pixels, h, w, radius, w, 1)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Blurs each line of src into dst; step walks along a line, lineStep from line to line. */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        val count = 2 * r + 1
        for (line in 0 until lines) {
            val base = line * lineStep
            val sum = IntArray(4)
            for (i in -r..r) add(sum, src[base + i.coerceIn(0, length - 1) * step], 1)
            for (i in 0 until length) {
                dst[base + i * step] = (sum[0] / count shl 24) or (sum[1] / count shl 16) or (sum[2] / count shl 8) or (sum[3] / count)
                add(sum, src[base + (i + r + 1).coerceAtMost(length - 1) * step], 1)
                add(sum, src[base + (i - r).coerceAtLeast(0) * step], -1)
            }
        }
    }

    private fun add(sum: IntArray, color: Int, sign: Int) {
        sum[0] += sign * (color ushr 24)
        sum[1] += sign * (color shr 16 and 0xFF)
        sum[2] += sign * (color shr 8 and 0xFF)
        sum[3] += sign * (color and 0xFF)
    }
}
