/*
 * A Glide bitmap transformation that rotates each loaded image by rotateType.rawValue degrees. The
 * matrix is built once per instance. The disk-cache key mixes a fixed id with the rotation, so
 * copies with different rotations are cached apart.
 */
package com.nordadex.vcus.util

import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.nordadex.vcus.model.repository.album.RotateType

import java.security.MessageDigest

import com.bumptech.glide.load.Key

class RotateTransform (val rotateType: RotateType) : BitmapTransformation() {

    private val id = "com.nordadex.vcus.util.RotateTransform"
    private val idBytes = id.toByteArray(Key.CHARSET)
    private val matrix = Matrix().apply {
        postRotate(rotateType.rawValue.toFloat())
    }

    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Rotates the whole source with filtering. outWidth, outHeight and the pool are not used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes + rotateType.rawValue.toByte())
    }
}
