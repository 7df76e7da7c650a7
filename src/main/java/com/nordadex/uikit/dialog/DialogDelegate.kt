/*
 * Holds the layout and display settings of one XDialog and its data binding, which is inflated
 * lazily from the dialog's context. The dialog passes a FrameLayout to onCreateView, which moves
 * the bound root into it and calls the subclass's initView only the first time, so reattaching the
 * same delegate keeps earlier setup.
 */
package com.nordadex.uikit.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.dp

/**
 * The side-space defaults are computed at each construction: on a screen narrower than 375dp, for
 * example 360dp, leftSpace and rightSpace are 30dp, otherwise 40dp.
 */
abstract class DialogDelegate<Binding : ViewDataBinding> (
    val dialog: XDialog,
    var layoutId: Int,
    // defaults
    var gravity: Int = Gravity.CENTER,
    @get:DialogPopAnimation
    var animations: Int = DialogPopAnimation.CENTER,
    var closeEnable: Boolean = true,
    var clickCloseListener: (() -> Unit)? = null,
    var cancelAble: Boolean = true,
    var cancelOutside: Boolean = true,
    var onCancelListener: DialogInterface.OnCancelListener? = null,
    var onDismissListener: DialogInterface.OnDismissListener? = null,
    var padding: Int = 24.dp,
    var leftSpace: Int = if (DisplayUtils.getScreenWidth() < 375.dp) 30.dp else 40.dp,
    var rightSpace: Int = if (DisplayUtils.getScreenWidth() < 375.dp) 30.dp else 40.dp,
    var bottomSpace: Int = 0,
    var title: String? = null,
    var content: MutableList<String> = mutableListOf(),
    var buttons: MutableList<XDialogButton> = mutableListOf(),
    ) {

    var isInitView: Boolean = false

    val mViewBindig: Binding by lazy { DataBindingUtil.inflate(LayoutInflater.from(dialog.context), layoutId, null, false, null); }

    fun getAnimation() = this@DialogDelegate.animations
    fun getView(): View = this@DialogDelegate.mViewBindig.root

    @CallSuper
    fun onCreateView(rootView: FrameLayout) {
        // A view can have only one parent, so the root is removed from its previous container
        // before addView, which would otherwise throw.
        if (this@DialogDelegate.mViewBindig.root.getParent() != null)
            (this@DialogDelegate.mViewBindig.root.getParent() as ViewGroup).removeView(this@DialogDelegate.mViewBindig.root)
        rootView.addView(this@DialogDelegate.mViewBindig.root)
        if (!isInitView) {
            isInitView = true
            initView()
        }
    }
    @CallSuper
    open fun onDestory() {
    }

    abstract fun initView()
}
