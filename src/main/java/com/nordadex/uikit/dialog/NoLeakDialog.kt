/*
 * A Dialog that keeps the caller's cancel, dismiss and show listeners in its own fields while
 * handing the platform Dialog a delegate object that wraps each one. The getters therefore return
 * the listener as given, not the wrapper. Passing null clears both the stored field and the
 * platform listener.
 */
package com.nordadex.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

class NoLeakDialog : Dialog {

    /**
     * Each of these fields is written only by its matching setter and stays null until that setter
     * runs.
     */
    private var cancelListener: DialogInterface.OnCancelListener? = null

    private var dismissListener: DialogInterface.OnDismissListener? = null

    private var showListener: DialogInterface.OnShowListener? = null

    constructor(context: Context): super(context)
    constructor(context: Context, themeResId: Int): super(context, themeResId)

    /**
     * 返回通过 setOnCancelListener() 设置的原始监听器。
     */
    fun getOnCancelListener(): DialogInterface.OnCancelListener? {
        return cancelListener
    }

    /**
     * 返回通过 setOnDismissListener() 设置的原始监听器。
     */
    fun getOnDismissListener(): DialogInterface.OnDismissListener? {
        return dismissListener
    }

    /**
     * 返回通过 setOnShowListener() 设置的原始监听器。
     */
    fun getOnShowListener(): DialogInterface.OnShowListener? {
        return showListener
    }

    /**
     * 保存原始监听器，并用 OnCancelListenerDelegate 包装后交给系统 Dialog。
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
        if (listener != null) {
            // A new delegate is made on each call, and the platform Dialog receives it in place of
            // the listener.
            super.setOnCancelListener(OnCancelListenerDelegate(listener))
        } else {
            super.setOnCancelListener(null)
        }
    }

    /**
     * 保存原始监听器，并用 OnDismissListenerDelegate 包装后交给系统 Dialog。
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
        if (listener != null) {
            super.setOnDismissListener(OnDismissListenerDelegate(listener))
        } else {
            super.setOnDismissListener(null)
        }
    }

    /**
     * 保存原始监听器，并用 OnShowListenerDelegate 包装后交给系统 Dialog。
     */
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        showListener = listener
        if (listener != null) {
            super.setOnShowListener(OnShowListenerDelegate(listener))
        } else {
            super.setOnShowListener(null)
        }
    }
}
