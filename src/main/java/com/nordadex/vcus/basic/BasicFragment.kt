/*
 * Base fragment with default hooks for enter and exit animation, back handling and layer index,
 * plus helpers for lifecycle-bound coroutines. Subclasses override onBackPressed to consume a
 * press. registerBackPressed routes the activity's back dispatcher to it and passes the press on
 * when it returns false. Each repeatOn helper launches in lifecycleScope and restarts its block
 * whenever the fragment re-enters the given state.
 */
package com.nordadex.vcus.basic

import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.nordadex.vcus.screen.video.edit.cover.CoverHost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BasicFragment : Fragment, CoverHost {
    /**
     * A layout id of 0 makes the default onCreateView inflate nothing.
     */
    constructor() : this(0)

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * Runs [action] right away by default.
     */
    open fun animateIn(delayMillis: Long, action: () -> Unit) {
        action()
    }

    /**
     * Runs [action] right away by default.
     */
    open fun animateOut(delayMillis: Long, action: () -> Unit) {
        action()
    }

    /**
     * Returning false means the press was not handled and goes on to the next handler.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Hands the activity's back presses to onBackPressed while this fragment is created.
     */
    fun registerBackPressed() {
        // The fragment is the owner, so the dispatcher uses this callback only while the fragment
        // is started and drops it on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) {
                    // Disabled before re-dispatching, because otherwise the dispatcher would call
                    // this callback again and recurse; it is re-enabled so later presses reach
                    // onBackPressed.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    override fun getLayerIndex(): Int = 0

    fun applyNavigationBarColor(@ColorRes colorRes: Int) {
        // Changes the whole activity window, using the color resolved without a theme, and nothing
        // here resets it when the fragment leaves.
        requireActivity().window.run {
            @Suppress("DEPRECATION")
            val previousColor = navigationBarColor
            @Suppress("DEPRECATION")
            navigationBarColor = resources.getColor(colorRes, null)
        }
    }

    fun repeatOnCreated(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit
    ) {
        lifecycleScope.launch(dispatcher) {
            // CREATED holds until destroy, so in practice the block starts once and is cancelled
            // on destroy.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, block)
        }
    }

    fun repeatOnStarted(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit
    ) {
        lifecycleScope.launch(dispatcher) {
            // The block is cancelled on stop and launched again on each start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
    }

    fun repeatOnResumed(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit
    ) {
        lifecycleScope.launch(dispatcher) {
            // The block is cancelled on pause and launched again on each resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, block)
        }
    }
}
