/*
 * Fragment base that records its host Activity on attach and forwards hidden, pause, resume and
 * user-visible-hint events to a FragmentSupportVisibleDetector. Visibility queries combine this
 * fragment's detector state with that of a BaseFragment parent, so a child counts as visible only
 * while its parent does. The onSupportVisible and onSupportInvisible hooks do nothing here and are
 * left for subclasses.
 */
package com.nordadex.uikit.fragment

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class BaseFragment : Fragment(), OnSupportVisibleIntegration {

    var mActivity: Activity? = null

    override val fragmentSupportVisibleHelper: FragmentSupportVisibleDetector = FragmentSupportVisibleDetector(this)


    /**
     * 告诉用户当前的碎片是否即对用户可见的。
     * 此方法将父Fragment可见状态考虑在内，
     * 在父Fragment对用户不可见时，
     * 此方法返回false。
     */
    override fun isSupportVisible(): Boolean {
        val parentFragment = parentFragment
        // A parent that is not a BaseFragment has no detector, so only this fragment's own state
        // is used.
        return if (parentFragment != null && parentFragment is BaseFragment) {
            parentFragment.fragmentSupportVisibleHelper.isSupportVisible && fragmentSupportVisibleHelper.isSupportVisible
        } else {
            fragmentSupportVisibleHelper.isSupportVisible
        }
    }

    /**
     * Both onAttach overloads route here; the null check in onAttachToContext keeps the first
     * Activity recorded.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        onAttachToContext(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachToContext(context)
    }

    /**
     * 仅在 mActivity 尚未赋值且 context 为 Activity 时记录它。
     */
    fun onAttachToContext(context: Context?) {
        if (mActivity == null && context != null && context is Activity) {
            mActivity = context
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragmentSupportVisibleHelper.onHiddenChange()
    }

    override fun onPause() {
        super.onPause()
        fragmentSupportVisibleHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        fragmentSupportVisibleHelper.onResume()
    }

    /**
     * 通知可见性检测器，
     * 此Fragment的`setUserVisibleHint`方法被调用。
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentSupportVisibleHelper.setUserVisibleHint()
    }

    /**
     * Must be read after attach, and the host must be a FragmentActivity.
     */
    val ownerActivity: FragmentActivity
        get() = (mActivity as FragmentActivity)

    override fun onSupportVisible() {
        // do nothing
    }

    override fun onSupportInvisible() {
        // do nothing
    }

}
