/*
 * Base for pages that live somewhere below a BasicScreen in the fragment tree. It finds that
 * screen lazily, by walking up the parent fragments, and offers a hook for screen insets.
 */
package com.nordadex.vcus.basic

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.core.graphics.Insets as ScreenInsets

abstract class BasicPage<T : ViewDataBinding>(@LayoutRes layoutId: Int) : BasicBindingFragment<T>(layoutId) {

    /**
     * The first read of screen must happen once the page is attached. A failed lookup caches
     * nothing, so the next read tries again.
     */
    private val screenLazy = lazy {
        // Walks up the fragment tree until the hosting screen is found.
        var candidate = parentFragment
            ?: throw IllegalStateException("Page must be attached to screen.")
        while (candidate !is BasicScreen<*>) {
            candidate = candidate.parentFragment
                ?: throw IllegalStateException("Page must be attached to screen.")
        }
        require(candidate is BasicScreen<*>)
        candidate
    }

    val screen: BasicScreen<*> by screenLazy

    /**
     * By default the insets are ignored.
     */
    open fun onApplyInsets(insets: ScreenInsets) {
        // no-op
    }
}
