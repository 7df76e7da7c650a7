/*
 * Mirrors and rotates bitmaps as a Glide transformation. The matrix is built once from the flip
 * mode and the rotation, then reused on every transform call. The disk cache key adds both
 * settings to a fixed identifier.
 */
package com.nordadex.vcus.util

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.RotateType
import com.bumptech.glide.load.Key
import java.security.MessageDigest

class MatrixTransform(
    val flipMode: FlipMode,
    val rotateType: RotateType
) : BitmapTransformation() {
    private val ID = "com.nordadex.vcus.util.MatrixTransform"

    private val ID_BYTES =
        ID.toByteArray(Key.CHARSET)

    /**
     * postScale runs before postRotate, so the bitmap is flipped first and then rotated by
     * rawValue degrees.
     */
    private val matrix = Matrix().apply {
        when (flipMode) {
            FlipMode.HORIZONTAL -> {
                postScale(-1f, 1f)
            }
            FlipMode.VERTICAL -> {
                postScale(1f, -1f)
            }
            else -> {
                postScale(1f, 1f)
            }
        }
        postRotate(rotateType.rawValue.toFloat())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Ignores pool, outWidth and outHeight. If rawValue is 90, a 100x50 source comes out as
        // 50x100.
        return Bitmap.createBitmap(
            toTransform,
            0,
            0,
            toTransform.width,
            toTransform.height,
            matrix,
            true
        )
    }

    /**
     * The key bytes are the ID followed by one byte for the flip rawValue and one byte for the
     * rotate rawValue.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            (ID_BYTES + flipMode.rawValue.toByte() + rotateType.rawValue.toByte())
        )
    }
}
