/*
 * Base for fragments that the helper swaps in and out; the default enter and exit hooks run their
 * callback at once.
 */
package com.nordadex.uikit.fragment

import android.os.Bundle
import android.view.View

open class BaseBottomSubFragment : BaseFragment() {

    /**
     * Set by XFunctionFragmentHelper before each animateIn or animateOut call.
     */
    var animateDuration: Long = 300

    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    open fun animateIn(action: () -> Unit) {
        action.invoke()
    }

    open fun animateOut(action: () -> Unit) {
        action.invoke()
    }

}
