/*
 * Hosts a DialogDelegate's view in the dialog_content layout, taking the cancelable and
 * outside-touch settings from the delegate and passing it cancel, dismiss and view-destroy events.
 * When animations equals 1, binding scales the view up from 0.9 and dismiss shrinks and fades it
 * before dismissIm performs the real dismissal.
 */
package com.nordadex.uikit.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StyleRes

import com.nordadex.uikit.R
import com.nordadex.uikit.databinding.DialogContentBinding

open class XDialog : BaseDialog<DialogContentBinding>() {
    var delegate: DialogDelegate<*>? = null

    @StyleRes
    override var animations: Int = R.style.alpha_in_animation

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        //设置触摸外部参数
        dialog.setCanceledOnTouchOutside(delegate?.cancelOutside ?: false)
        return dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_content
    }

    override fun bindView() {
        // With no delegate there is nothing to show, so the fragment removes itself at once.
        if (delegate == null) {
            dismissAllowingStateLoss()
            return
        }
        isCancelable = delegate?.cancelAble ?: false
        delegate?.onCreateView(mViewBinding.flContent)
        delegate?.run {
            val child = getView()
            // Clearing the listener before cancelling keeps a pending exit animation's end
            // callback from calling dismissIm after rebinding.
            child.animate().setListener(null).cancel()

            when (animations) {
                // scale animation
                1 -> {
                    // The animation below grows the view back to full size over 250 ms.
                    child.scaleX = 0.9f
                    child.scaleY = 0.9f
                }
            }
            child.animate().run {
                when (animations) {
                    1 -> {
                        scaleX(1.0f)
                        scaleY(1.0f)
                    }
                }
                duration = 250
                start()
            }
        }
    }


    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        delegate?.onCancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        delegate?.onDismissListener?.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegate?.onDestory()
    }

    /**
     * Skips the animated override and dismisses through the superclass at once.
     */
    fun dismissIm() {
        super.dismiss()
    }

    override fun dismiss() {
        delegate?.run {
            val child = getView()
            child.animate().setListener(null).cancel()
            child.animate().run {
                when (animations) {
                    // scale animation
                    1 -> {
                        scaleX(0.9f)
                        scaleY(0.9f)
                        alpha(0f)
                    }
                }
                duration = 200
                // The real dismissal waits until the 200 ms exit animation ends.
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        dismissIm()
                    }
                }).start()
            }
            // With a delegate, the superclass dismiss runs only from the animation end callback.
            return
        }
        super.dismiss()
    }
}
