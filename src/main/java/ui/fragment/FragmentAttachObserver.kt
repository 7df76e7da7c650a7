/*
 * Adds the host's lifecycle observer to child fragments whose tags the host still holds as
 * pending.
 */
package ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

/**
 * 子 Fragment 附加时，若其标签仍在宿主的待处理集合中，
 * 则移除该标签并为其注册宿主的生命周期观察者。
 */
class FragmentAttachObserver(@JvmField val host: FragmentHost) :
    FragmentOnAttachListener {

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // remove succeeds only once for each pending tag, so each tag gets the observer at most
        // once.
        if (host.childTags.remove(fragment.tag)) {
            fragment.lifecycle.addObserver(host.fragmentLifecycleObserver)
        }
    }
}
