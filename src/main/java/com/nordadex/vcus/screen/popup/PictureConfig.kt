/*
 * Mutable settings for a dialog picture: its source as a path, drawable or bitmap, a display ratio
 * and an optional click callback.
 */
package com.nordadex.vcus.screen.popup

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.nordadex.uikit.dialog.XDialog

data class PictureConfig(
    var picturePath: String? = null,
    var drawable: Drawable? = null,
    var bitmap: Bitmap? = null,
    var ratio: Float = 1.34f,
    var onClick: ((XDialog) -> Unit)? = null,
)
