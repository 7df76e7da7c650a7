/*
 * Applies Glide settings for the whole app: smaller memory budgets, and OkHttp as the loader for
 * GlideUrl requests.
 */
package com.nordadex.vcus.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

@GlideModule
class VcusGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(context)
        // Sizes the bitmap pool to about a third of one screen's pixels.
        calculator.setBitmapPoolScreens(0.33f)
        // Caps the memory cache and pool together at a quarter of the app's memory class.
        calculator.setMaxSizeMultiplier(0.25f)
        builder.setMemorySizeCalculator(calculator)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace removes the default GlideUrl loaders, so every GlideUrl fetch goes through
        // OkHttp.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
    }
}
