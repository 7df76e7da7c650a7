/*
 * Keeps one fragment at a time inside the container layoutId and switches between them by Screen
 * tag. showScreen animates the current fragment out, then hides or removes it. It then finds or
 * creates the next fragment and animates it in. The fields functionFragment and screen track what
 * is showing, and clear resets them.
 */
package com.nordadex.vcus.widget.screen

import androidx.fragment.app.FragmentManager
import com.nordadex.vcus.basic.BasicFragment

class XScreenHelper(
    val fm: FragmentManager,
    val layoutId: Int,
    val removeMode: Boolean = false,
    /**
     * removeMode下，tag在此列表中的fragment只hide不remove。
     */
    val keepTargets: List<String>? = null
) {

    var functionFragment: BasicFragment? = null
    var screen: Screen? = null

    /**
     * Reuses a fragment already registered under the tag, so a hidden one comes back as it was;
     * otherwise it creates one through the no-arg constructor, giving null if that fails.
     */
    private fun createOrFind(screen: Screen): BasicFragment? {
        return (fm.findFragmentByTag(screen.tag) ?: try {
            screen.fgClazz.newInstance()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        }) as BasicFragment?

    }

    fun clear() {
        // Removes every fragment the manager holds, not only those added here, walking a copy of
        // the list while each removal commits at once.
        val array = ArrayList(fm.fragments)
        array.forEach {
            fm.beginTransaction().remove(it).commitNow()
        }
        functionFragment = null
        screen = null
    }

    val isShowScreen: Boolean
        get() = screen != null

    fun showScreen(
        screen: Screen?,
        enterDuration: Long = 300,
        exitDuration: Long = 300,
        action: ((fragByScreen: BasicFragment) -> Unit)? = null
    ) {
        // Asking again for the screen already shown does nothing; a null screen skips this check
        // and just closes the current one.
        screen?.let { fgScreen ->
            this.screen?.let {
                if (it.tag == fgScreen.tag) {
                    return
                }
            }
        }

        // The transaction runs only after the exit animation, but the fields are cleared at once.
        // In removeMode, tags in keepTargets are only hidden, so createOrFind can find them again.
        functionFragment?.let { current ->
            current.animateOut(delayMillis = exitDuration) {
                fm.beginTransaction().let {
                    if (removeMode) {
                        if (keepTargets?.contains(current.tag) != true) {
                            it.remove(current)
                        } else {
                            it.hide(current)
                        }
                    } else {
                        it.hide(current)
                    }
                }.commitNowAllowingStateLoss()
            }
            functionFragment = null
            this.screen = null
        }


        // A null screen stops here and leaves nothing shown.
        val screenValid = screen ?: return
        this.screen = screenValid

        functionFragment = createOrFind(screenValid)
        functionFragment?.run {
            // action runs before the enter animation and the show/add transaction, so it can
            // configure a newly created fragment.
            action?.invoke(this)
            animateIn(delayMillis = enterDuration) {
                fm.beginTransaction().let {
                    // A new fragment is added under the screen's tag, which is what lets
                    // findFragmentByTag return it next time.
                    if (isAdded) it.show(this)
                    else it.add(layoutId, this, screenValid.tag)
                }.commitNowAllowingStateLoss()
            }
        }
    }
}
