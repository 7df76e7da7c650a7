/*
 * Glide transformation that mirrors a bitmap horizontally or vertically according to flipMode. The
 * matrix is built once in init and reused by every transform call. The disk cache key joins a
 * fixed id with the mode, so differently flipped results are cached apart.
 */
package com.nordadex.vcus.util

import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.Key

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.nordadex.vcus.model.repository.album.FlipMode

import java.security.MessageDigest

class FlipTransform(val flipMode: FlipMode) : BitmapTransformation()
{
    private val id = "com.nordadex.vcus.util.FlipTransform"
    private val idBytes = id.toByteArray(charset = Key.CHARSET)
    private val matrix = Matrix();

    init {
        matrix.postScale(1f, 1f);

        when(flipMode)
        {
            FlipMode.HORIZONTAL -> matrix.postScale(-1f, 1f);//水平翻转
            FlipMode.VERTICAL -> matrix.postScale(1f, -1f);//垂直翻转
            else -> matrix.postScale(1f, 1f);
        }
    }
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth, outHeight and pool are unused; the result keeps the source size, with
        // filtering on.
        return Bitmap.createBitmap(toTransform,0,0,toTransform.width,toTransform.height,matrix,true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Appends one byte of rawValue so each mode gets its own key.
        messageDigest.update(idBytes + flipMode.rawValue.toByte())
    }
}
