/*
 * Checks that VisualizeView turns FFT results into bars only while a view is attached. In a
 * 100-pixel-high view, flat bars have their top at 100, fed bars rise above it, and detaching
 * flattens them again.
 */
package com.nordadex.vcus.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.widget.media.video.VisualizeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VisualizeViewTest {

    /**
     * Records each drawn rect's top instead of drawing it.
     */
    private class BarTops : Canvas() {
        val tops = ArrayList<Float>()
        override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
            tops.add(top)
        }
    }

    /**
     * Requiring at least one bar keeps all{} from passing on an empty list.
     */
    private fun VisualizeView.barTops() = BarTops().also { draw(it) }.tops.also { assertTrue(it.isNotEmpty()) }

    @Test
    fun barsFollowTheFramesOfTheAttachedVideoOnly() {
        val context = RuntimeEnvironment.getApplication()
        UIKitContext.init(context)
        val view = VisualizeView(context).apply { layout(0, 0, 320, 100) }
        val fft = FloatArray(256) { 3f }

        view.onParserResult(fft, fft)
        assertTrue(view.barTops().all { it == 100f })

        view.attach(View(context))
        view.onParserResult(fft, fft)
        assertTrue(view.barTops().all { it < 100f })

        view.detach()
        assertTrue(view.barTops().all { it == 100f })
    }
}
