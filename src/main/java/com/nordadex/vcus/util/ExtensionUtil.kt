/*
 * Holds an optional full-screen height override and top-level helpers for lists, threads,
 * durations, screen size, number conversion, arrays, text width and decimal formatting.
 */
package com.nordadex.vcus.util

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper

import com.nordadex.uikit.DisplayUtils

import java.util.concurrent.TimeUnit

object ExtensionUtil {

    /**
     * Zero means unset; getScreenHeight then asks DisplayUtils instead.
     */
    var fullScreenHeight: Int = 0

}

/**
 * Order matters: [1,2] against [2,1] is false, and a null other is false.
 */
fun <E : Any> List<E>.isEqual(other: List<E>?): Boolean {
    return other?.let {
        (size == other.size) && this.zip(other).all { (x, y) -> x == y }
    } ?: false
}

/**
 * The receiver is ignored. A thread without a Looper gets null and so false.
 */
fun Any.isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 *扩展函数：元素不重复时才可添加
 */
fun <E : Any> MutableList<E>.addUnique(element: E): Boolean {
    return if (contains(element)) {
        false
    } else {
        add(element)
    }
}

fun <T : Any> ArrayList<T>.addIfNotContains(any: T): Boolean {
    return if (!this.contains(any)) {
        add(any)
        true
    } else {
        false
    }
}

fun Int.formatDurationTime(): String = this.toLong().formatDurationTime()

/**
 * Hours appear only when nonzero or when needHour is set. Example: 3,725,000 ms gives 1 h, 2 min
 * and 5 s, so "01:02:05"; 65,000 ms gives "01:05".
 */
fun Long.formatDurationTime(needHour: Boolean = false): String {
    val hour = this.toHour()
    val minute = TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(hour)
    val second = TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(minute) - TimeUnit.HOURS.toSeconds(hour)

    return if (hour > 0 || needHour) {
        String.format("%02d:%02d:%02d", hour, minute, second)
    } else {
        String.format("%02d:%02d", minute, second)
    }
}

fun getScreenHeight(): Int {
    return if (ExtensionUtil.fullScreenHeight == 0) {
        DisplayUtils.getScreenHeight()
    } else {
        ExtensionUtil.fullScreenHeight
    }
}

fun getScreenWidth(): Int {
    return DisplayUtils.getScreenWidth()
}

fun Boolean.toInt(): Int = if (this) 1 else 0

/**
 * Only 1 maps to true; 0, 2 and negatives give false.
 */
fun Int.toBoolean(): Boolean = this == 1

fun Long.toHour(): Long = TimeUnit.MILLISECONDS.toHours(this)

fun <T> Array<T>.safeGet(index: Int): T? {
    return if (index >= 0 && index < size) {
        get(index)
    } else {
        null
    }
}

fun String.measureText(textSize: Float, typeFace: Typeface): Float {
    if (isEmpty()) {
        return 0f
    }
    val paint = Paint().apply {
        this.textSize = textSize
        typeface = typeFace
    }
    return paint.measureText(this)
}

/**
 * 保留几位小数
 */
fun Float.floatPlaces(places: Int = 1): String {
    // Uses the default locale, so 3.14159f with places 2 prints "3.14" or "3,14".
    return String.format("%." + places + "f", this)
}
