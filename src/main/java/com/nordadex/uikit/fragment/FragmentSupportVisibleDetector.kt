package com.nordadex.uikit.fragment

import androidx.fragment.app.Fragment

/**
 * Follows a fragment's own visibility (resumed, not hidden, visible hint) and tells the fragment
 * when it changes.
 */
class FragmentSupportVisibleDetector(private val fragment: Fragment) {

    var isSupportVisible = false
        private set

    fun onResume() = update()

    fun onPause() = update()

    fun onHiddenChange() = update()

    fun setUserVisibleHint() = update()

    private fun update() {
        @Suppress("DEPRECATION")
        val visible = fragment.isResumed && !fragment.isHidden && fragment.userVisibleHint
        if (visible == isSupportVisible) return
        isSupportVisible = visible
        val integration = fragment as? OnSupportVisibleIntegration ?: return
        if (visible) integration.onSupportVisible() else integration.onSupportInvisible()
    }
}
