/*
 * Contract for fragments that expose a FragmentSupportVisibleDetector and hooks for switching
 * between visible and invisible states.
 */
package com.nordadex.uikit.fragment

interface OnSupportVisibleIntegration {

    val fragmentSupportVisibleHelper: FragmentSupportVisibleDetector

    /**
     * 切换到可见状态
     */
    fun onSupportVisible()

    /**
     * 切换到不可见状态
     */
    fun onSupportInvisible()

    /**
     * 告诉用户当前的碎片是否即对用户可见的。
     * 此方法将父Fragment可见状态考虑在内，
     * 在父Fragment对用户不可见时，
     * 此方法返回false。
     */
    fun isSupportVisible(): Boolean

}
