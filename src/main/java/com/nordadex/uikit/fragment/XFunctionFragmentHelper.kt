/*
 * Swaps the BaseBottomSubFragment shown in one container, keyed by each Function's tag.
 * showFunction runs the current fragment's exit hook, which hides it, then finds the next fragment
 * by tag or creates it from its class and runs its enter hook, which shows or adds it. Hidden
 * fragments stay in the manager for reuse; clear removes all of them and resets the state.
 */
package com.nordadex.uikit.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

class XFunctionFragmentHelper(val fm: FragmentManager, @IdRes val layoutId: Int) {

    var function: Function? = null

    var functionFragment: BaseBottomSubFragment? = null

    private fun createOrFind(function: Function): BaseBottomSubFragment? {
        // A fragment hidden by an earlier switch is still registered under its tag, so it is
        // reused.
        var fg: BaseBottomSubFragment? = fm.findFragmentByTag(function.tag) as BaseBottomSubFragment?
        if (fg == null) {
            try {
                fg = function.fgClazz.newInstance()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
        return fg
    }

    fun clear() {
        val fragments = ArrayList(fm.fragments)
        for (fragment in fragments) {
            fm.beginTransaction().remove(fragment).commitNow()
        }
        functionFragment = null
        function = null
    }

    val isShowFunction: Boolean
        get() = function != null

    fun showFunction(function: Function?, enterDuration: Long = 300L, exitDuration: Long = 300L, action: ((BaseBottomSubFragment) -> Unit)? = null) {
        // Asking again for the function already shown does nothing; null only hides the current
        // fragment.
        if (function != null && this.function?.tag == function.tag) {
            return
        }
        functionFragment?.let {
            it.animateDuration = exitDuration
            it.animateOut {
                fm.beginTransaction().hide(it).commitNowAllowingStateLoss()
            }
            functionFragment = null
            this.function = null
        }
        if (function == null) return

        this.function = function

        functionFragment = createOrFind(function)
        functionFragment?.let {
            it.animateDuration = enterDuration
            // Runs before the enter hook, so callers configure the fragment before it appears.
            action?.invoke(it)

            it.animateIn {
                if (it.isAdded) {
                    fm.beginTransaction().show(it).commitNowAllowingStateLoss()
                } else {
                    fm.beginTransaction().add(layoutId, it, function.tag).commitNowAllowingStateLoss()
                }
            }
        }
    }

}
