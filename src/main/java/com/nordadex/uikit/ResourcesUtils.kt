/*
 * Shortcuts for reading colors, dimensions, drawables, strings and the system language from
 * Android resources. Methods without a Resources argument read from UIKitContext.context, so
 * UIKitContext.init must run before any of them is called. The overloads that take a nullable
 * Resources return a fixed fallback instead when it is null: 0, a white list, or null.
 */
package com.nordadex.uikit

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

import java.util.Locale

object ResourcesUtils {
    /**
     * 获取BitmapDrawable资源的bitmap，其他类型返回null
     */
    fun getBitmapFromDrawable(res: Int): Bitmap? {
        val drawable = getDrawable(res)
        // The safe cast yields null for vector, shape or any other drawable that is not a
        // BitmapDrawable.
        return (drawable as? BitmapDrawable)?.bitmap
    }

    fun getColor(id: Int): Int {
        // A null theme is passed, so theme attributes referenced by the color are not resolved.
        return UIKitContext.context.resources.getColor(id, null)
    }

    fun getColor(resources: Resources?, id: Int): Int {
        // Null Resources returns 0, which as a color int is fully transparent black.
        resources ?: return 0
        return resources.getColor(id, null)
    }

    fun getColorStateList(resources: Resources?, id: Int): ColorStateList {
        // Null Resources falls back to a single-color white list, so callers never receive null.
        resources ?: return ColorStateList.valueOf(android.graphics.Color.WHITE)
        return resources.getColorStateList(id, null)
    }

    fun getDimensionPixelSize(id: Int): Int {
        return UIKitContext.context.resources.getDimensionPixelSize(id)
    }


    fun getDisplayMetrics(): DisplayMetrics {
        return UIKitContext.context.resources.displayMetrics
    }

    fun getDrawable(id: Int): Drawable {
        return UIKitContext.context.resources.getDrawable(id, null)
    }

    fun getDrawable(resources: Resources?, id: Int): Drawable? {
        resources ?: return null
        return resources.getDrawable(id, null)
    }

    fun getString(resId: Int): String {
        return if (UIKitContext.context == null)
            ""
        else
            UIKitContext.context.getString(resId)
    }

    fun getStringArray(id: Int): Array<String> {
        return UIKitContext.context.resources.getStringArray(id)
    }

    /**
     * 获取系统语言
     * @return language
     */
    fun getSysLanguage(): String {
        val resources = UIKitContext.context.resources
        // configuration.locale is the primary locale; its language is a code such as "en" or "zh".
        val locale: Locale = resources.configuration.locale
        return locale.language
    }
}
