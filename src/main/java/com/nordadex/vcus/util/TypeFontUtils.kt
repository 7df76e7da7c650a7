package com.nordadex.vcus.util

import android.content.Context
import android.graphics.Typeface

object TypeFontUtils {

    /**
     * The typeface the timeline draws emoji stickers with: the system default, whose font
     * fallback holds the colour emoji.
     */
    fun getEmojiTypeFace(context: Context): Typeface = Typeface.DEFAULT
}
