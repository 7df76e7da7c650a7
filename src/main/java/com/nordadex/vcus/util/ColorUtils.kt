package com.nordadex.vcus.util

import android.graphics.Color

object ColorUtils {
    /**
     * Alpha is always ff, and each channel is two lowercase hex digits, e.g. red 255, green 0,
     * blue 16 gives "0xffff0010". A null color gives null.
     */
    fun generateHexColor(color: Int?): String? {
        return try {
            "0xff" + singleHexColor(Color.red(color!!)) +
                    singleHexColor(Color.green(color)) +
                    singleHexColor(Color.blue(color))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Expects 0..255 and pads to two digits, e.g. 10 becomes "0a".
     */
    fun singleHexColor(color: Int): String {
        var hexString = color.toUInt().toString(16)
        if (hexString.length == 1) {
            hexString = "0$hexString"
        }
        return hexString
    }

    /**
     * Convert the argb color into rgba.
     *
     * @param argb the origin color of argb format
     * @return the converted color of rgba format
     */
    fun argb2rgba(argb: Int): Int {
        // Moves alpha from the top byte to the bottom: 0x11223344 becomes 0x22334411.
        return argb ushr 24 or (argb shl 8)
    }

    /**
     * Convert the rgba color into argb.
     *
     * @param rgba the origin color of rgba format
     * @return the converted color of argb format
     */
    fun rgba2argb(rgba: Int): Int {
        // Inverse of argb2rgba: 0x22334411 becomes 0x11223344.
        return rgba shl 24 or (rgba ushr 8)
    }

    /**
     * Convert the rgb color into rgba.
     *
     * @param rgb the origin color of rgb format
     * @return the converted color of rgba format
     */
    fun rgb2rgba(rgb: Int): Int {
        var colorRgb = rgb
        colorRgb = Color.argb(
            255,
            Color.red(colorRgb),
            Color.green(colorRgb),
            Color.blue(colorRgb)
        )
        colorRgb = argb2rgba(colorRgb)
        return colorRgb
    }

    fun convertHexColor(color: String?, defaultColor: Int = -1): Int {
        return try {
            // Accepts the hex with or without "0x". A null or unparseable string gives
            // defaultColor.
            var hex = color ?: return defaultColor
            if (!hex.startsWith("0x")) {
                hex = "0x$hex"
            }
            Color.parseColor(hex.replace("0x", "#"))
        } catch (e: Throwable) {
            defaultColor
        }
    }

    fun convertHexColor(color: String?): Int? {
        try {
            val hex = color ?: return null
            return if (!hex.startsWith("0x")) {
                // An unprefixed string is parsed again once with "0x" added.
                convertHexColor("0x$hex")
            } else {
                Color.parseColor(hex.replace("0x", "#"))
            }
        } catch (e: Throwable) {
            return null
        }
    }

}
