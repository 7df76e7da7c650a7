/*
 * Robolectric tests of the UI kit. They check that a DataMaskContainer shows and hides an empty
 * mask built by the TextLinkHelper delegate and reuses it. They check that animationTransition
 * animates the changes made in its block and then calls the end callback. They also check that a
 * view holder given no layout gets a default item view. UIKitContext is set before each test.
 */
package com.nordadex.uikit

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.datamask.DataMaskContainer
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import text.TextLinkHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataMaskAndTransitionTest {

    @Before
    fun setUp() {
        UIKitContext.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun emptyMaskShowsOverTheContentAndHides() {
        // The delegate builds the mask for the tag that showMask asks for.
        DataMaskContainer.setMasksDelegate(TextLinkHelper())
        val container = DataMaskContainer(RuntimeEnvironment.getApplication())
        container.showMask("empty")
        val mask = container.getChildAt(0)
        assertEquals(View.VISIBLE, mask.visibility)
        assertEquals("Nothing here yet", mask.findViewById<TextView>(R.id.tvEmpty)!!.text.toString())
        container.hideAll()
        assertEquals(View.GONE, mask.visibility)
        container.showMask("empty")
        // Showing the same mask again reuses the existing child: the count stays at 1 and the same
        // view becomes visible.
        assertEquals(1, container.childCount)
        assertEquals(View.VISIBLE, mask.visibility)
    }

    @Test
    fun transitionAnimatesToTheContentStateThenCallsTheEnd() {
        val root = FrameLayout(RuntimeEnvironment.getApplication())
        val child = View(RuntimeEnvironment.getApplication())
        root.addView(child)
        var ended = false
        root.animationTransition {
            child.alpha = 0f
            child.translationY = 100f
            setOnTransitionEnd { ended = true }
        }
        // Right after the block, the child still has alpha 1, so the changes are animated rather
        // than applied at once.
        assertEquals(1f, child.alpha)
        // Advancing the main looper 400 ms lets the animation finish and fire its end callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(0f, child.alpha)
        assertEquals(100f, child.translationY)
        assertTrue(ended)
    }

    @Test
    fun holderWithoutALayoutGetsTheDefaultItem() {
        // The holder is given a FrameLayout parent and no layout, and its itemView comes out as a
        // FrameLayout.
        val holder = object : BaseViewHolder<ViewDataBinding, Int>(RuntimeEnvironment.getApplication(), FrameLayout(RuntimeEnvironment.getApplication())) {
            override fun bindViewHolder(position: Int, entity: BaseItem<Int>, payloads: List<Any>) {}
        }
        assertTrue(holder.itemView is FrameLayout)
    }
}
