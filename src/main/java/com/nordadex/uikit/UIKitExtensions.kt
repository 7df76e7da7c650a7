/*
 * Small Kotlin extensions used across the kit: dp-to-pixel conversion through DisplayUtils,
 * rectangle corner helpers, view visibility, margin and size setters, null defaults, resource
 * lookups through ResourcesUtils, and list helpers. The rectangle helpers share one corner
 * numbering, 0 top-left, 1 top-right, 2 bottom-right and 3 bottom-left, so getPointX, getPointY,
 * getRectFloatArray and rectFToArray agree on the same order.
 */
package com.nordadex.uikit

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Bitmap.aspectRatio(): Float = width.toFloat() / height

/**
 * The alpha byte is ORed into the top 8 bits without clearing them, so the input should carry zero
 * alpha: 0x00FF0000.color(0.5f) gives 0xFF * 0.5 = 127.5, truncated to 0x7F, so the result is
 * 0x7FFF0000.
 */
internal fun Int.color(alpha: Float = 1f): Int = this or ((0xFF * alpha).toInt() shl 24)

/**
 * A null on either side gives false, even when both are null. Otherwise sizes are compared, then
 * values pairwise by index; keys are not compared.
 */
fun SparseIntArray?.contentEquals(other: SparseIntArray?): Boolean {
    if (this == null || other == null) {
        return false
    }
    if (this.size() != other.size()) {
        return false
    }
    repeat(this.size()) {
        if (this.valueAt(it) != other.valueAt(it)) {
            return false
        }
    }
    return true
}

fun Paint.getCenterBaseLine(centerY: Float): Float {
    // Ascent is negative and descent positive, and their sum is halved with integer division. For
    // example, ascent -20 and descent 6 give -7, so the baseline is centerY + 7 and the glyphs sit
    // centered on centerY.
    return centerY - (fontMetricsInt.ascent + fontMetricsInt.descent) / 2
}

/**
 * The Int-valued properties go through DisplayUtils.dip2px; the dpf properties keep the fractional
 * pixel value for drawing.
 */
val Float.dp: Int
    get() = DisplayUtils.dip2px(this)

val Int.dp: Int
    get() = DisplayUtils.dip2px(this.toFloat())

val Float.dpf: Float
    get() = DisplayUtils.dip2fpx(this)

val Int.dpf: Float
    get() = DisplayUtils.dip2fpx(this.toFloat())

fun getDp(value: Number): Int = value.toFloat().dp

fun getDpf(value: Number): Float = value.toFloat().dpf

/**
 * JvmName keeps these extensions apart from the top-level getDp and getDpf, which would otherwise
 * compile to the same JVM signature.
 */
@JvmName("dpOf")
fun Number.getDp(): Int = getDp(this)

@JvmName("dpfOf")
fun Number.getDpf(): Float = getDpf(this)

/**
 * 根据index获取RectF中的对应点的X值
 */
fun RectF.getPointX(index: Int): Float {
    // Corners 0 and 3 lie on the left edge; every other index, out-of-range ones included, yields
    // right.
    return when (index) {
        0, 3 -> left
        else -> right
    }
}

/**
 * 根据index获取RectF中的对应点的Y值
 */
fun RectF.getPointY(index: Int): Float {
    // Corners 0 and 1 lie on the top edge; every other index yields bottom.
    return when (index) {
        0, 1 -> top
        else -> bottom
    }
}

/**
 * 转换成绘制顶点
 *
 *  rect
 *  0  1
 *  3  2
 */
fun RectF.getRectFloatArray(rectFloatArray: Array<FloatArray>) {
    // Each of the four rows needs at least two entries; row i receives the x and y of corner i.
    rectFloatArray[0][0] = left
    rectFloatArray[0][1] = top
    rectFloatArray[1][0] = right
    rectFloatArray[1][1] = top
    rectFloatArray[2][0] = right
    rectFloatArray[2][1] = bottom
    rectFloatArray[3][0] = left
    rectFloatArray[3][1] = bottom
}

fun View.gone() {
    // The value is written only when it changes, so setVisibility is skipped when nothing differs.
    if (visibility != View.GONE)
        visibility = View.GONE
}

fun View.hapticVirtualKey() {
    this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

fun View.invisible() {
    if (visibility != View.INVISIBLE)
        visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * 日志输出，当前为空实现
 */
fun String.log(tag: String) {
}

/**
 * 判空抽象，避免频繁if判空
 */
fun Int?.notnull(value: Int = 0): Int {
    return this ?: value
}

/**
 * 判空抽象，避免频繁if判空
 */
fun Long?.notnull(value: Long = 0): Long {
    return this ?: value
}

/**
 * 判空抽象，避免频繁if判空
 */
fun String?.notnull(default: String = ""): String {
    return this ?: default
}

/**
 * 判空抽象，避免频繁if判空
 */
fun Boolean?.notnull(value: Boolean = false): Boolean {
    return this ?: value
}

/**
 * 判空抽象,避免频繁if判空
 */
fun Float?.notnull(value: Float = 0f): Float {
    return this ?: value
}

fun RectF.rectFToArray(target: FloatArray? = null): FloatArray {
    // Passing target reuses it, which avoids an allocation on each draw; it needs at least 8
    // entries, filled as x, y pairs for corners 0 to 3.
    val out = target ?: FloatArray(8) { 0f }
    out[0] = left
    out[1] = top
    out[2] = right
    out[3] = top
    out[4] = right
    out[5] = bottom
    out[6] = left
    out[7] = bottom
    return out
}

/**
 * 获取资源color
 */
fun Int.resColor(): Int = ResourcesUtils.getColor(this)

fun Int.resString(): String = ResourcesUtils.getString(this)

@JvmName("colorOf")
fun resColor(id: Int): Int = id.resColor()

@JvmName("stringOf")
fun resString(id: Int): String = id.resString()

/**
 * 逆序遍历
 */
fun <T> Iterable<T>.reverseForEach(action: (T) -> Unit) {
    // Indices are walked from count() - 1 down to 0, and each element is fetched with elementAt;
    // an empty iterable calls action zero times.
    for (i in (0 until this.count()).reversed()) {
        action(this.elementAt(i))
    }
}

/**
 * 返回对应index的item,不存在返回null
 */
fun <T> List<T>.safeGet(index: Int): T? {
    val size = this.size
    // A negative index, or one at or past size, returns null instead of throwing.
    return if (index < 0 || size <= index) {
        null
    } else {
        this[index]
    }
}

/**
 * 设置view的属性，类型为ViewGroup.MarginLayoutParams
 */
fun View.setMargin(margin: Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(margin, margin, margin, margin)
}


/**
 * Each default reads the current margin, so named arguments change only the given sides. Without
 * MarginLayoutParams the defaults are 0 and nothing is applied.
 */
fun View.setMargin(
    left: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    this.layoutParams?.let { layoutParams ->
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.setMargins(left, top, right, bottom)
            // Assigning the params back makes the view request a new layout, so the new margins
            // take effect.
            this.layoutParams = layoutParams
        }
    }
}


/**
 * -1 means leave that dimension unchanged. Because MATCH_PARENT is also -1, it cannot be set
 * through this method. A view without layoutParams is left untouched.
 */
fun View.setSize(height: Int = -1, width: Int = -1) {
    if (height == -1 && width == -1) {
        return
    }
    this.layoutParams?.let {
        if (height != -1) {
            it.height = height
        }
        if (width != -1) {
            it.width = width
        }
        this.layoutParams = it
    }
}


/**
 * 数组中两下标的数据互换
 */
fun <T> MutableList<T>.swap(i1: Int, i2: Int) {
    // Out-of-range indexes make the call a no-op instead of throwing.
    if (i1 in indices && i2 in indices) {
        val temp = this[i1]
        this[i1] = this[i2]
        this[i2] = temp
    }
}

/**
 * 字符串转换成颜色值
 */
fun String.toColor() = try {
    // A leading '#' is added when missing, so "FF0000" and "#FF0000" parse alike. An empty or
    // unparsable string is caught and returns -1, which is also the ARGB value of opaque white.
    Color.parseColor(if (this[0] == '#') this else "#$this")
} catch (e: Exception) {
    -1
}

/**
 * 时间戳毫秒转时间格式，默认hh:mm:ss
 * @param format，如：hh:mm:ss
 */
fun Long.toDateFormat(format: String = "hh:mm:ss"): String {
    // "hh" is the 12-hour field, so a 13:05:00 time formats as 01:05:00. The default time zone
    // applies, and the English locale fixes digits and names.
    val formatter = SimpleDateFormat(format, Locale("en"))
    return formatter.format(Date(this))
}

/***
 * 获取SparseArray所有value
 */
fun <T> SparseArray<T>.values(): ArrayList<T> {
    val list = arrayListOf<T>()
    // Any exception discards the values gathered so far, so the caller gets either every value in
    // ascending key order or an empty list.
    try {
        val size = size()
        for (i in 0 until size) {
            list.add(this.valueAt(i))
        }
    } catch (e: Exception) {
        list.clear()
    }
    return list
}

fun View.visible() {
    if (visibility != View.VISIBLE)
        visibility = View.VISIBLE
}
