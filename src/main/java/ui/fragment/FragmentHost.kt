package ui.fragment

import androidx.lifecycle.LifecycleObserver

/**
 * A fragment owner whose child fragments, by tag, get its lifecycle observer when they attach.
 */
interface FragmentHost {
    val childTags: MutableSet<String?>
    val fragmentLifecycleObserver: LifecycleObserver
}
