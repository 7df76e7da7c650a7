/*
 * Checks under Robolectric that the application's Glide singleton resolves every GlideUrl loader
 * to OkHttp's URL loader. Tearing Glide down afterwards lets later tests build a fresh singleton.
 */
package com.nordadex.vcus.util

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VcusGlideModuleTest {

    @Test
    fun glideLoadsUrlsThroughOkHttpAsTheAppModuleRegisters() {
        val loaders = Glide.get(RuntimeEnvironment.getApplication()).registry.getModelLoaders(GlideUrl("http://localhost/a.png"))
        assertTrue(loaders.all { it is OkHttpUrlLoader })
        Glide.tearDown()
    }
}
