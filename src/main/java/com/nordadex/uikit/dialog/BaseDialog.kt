/*
 * Base for data-bound DialogFragments: a subclass supplies a layout id and a bindView step, and
 * the class inflates that layout once and hands the same root view to every view creation. The
 * order is onCreate setting the style, onCreateDialog setting the window animation, onCreateView
 * returning the cached root, then onViewCreated calling bindView. Showing sets two dialog state
 * fields by reflection, then adds or reshows the fragment with commitAllowingStateLoss.
 */
package com.nordadex.uikit.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.nordadex.uikit.R
import com.nordadex.uikit.UIKitContext

open abstract class BaseDialog<T : ViewDataBinding> : NoLeakDialogFragment() {

    /**
     * Inflated on first read using requireContext, so reading it before the fragment is attached
     * throws; the one binding then lives as long as the fragment.
     */
    val mViewBinding: T by lazy { DataBindingUtil.inflate(LayoutInflater.from(requireContext()), getLayoutId(), null, false, null);  }

    open var dialogStyle: Int = R.style.baseDialog
    /**
     * Read in onCreateDialog; a value of 0 or below skips setting window animations.
     */
    open var animations: Int = R.style.center_zoom_in_animation

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun bindView()
    
    fun isShowing(): Boolean {
        return dialog?.isShowing() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, dialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)!!
        val window = dialog.window
        if (animations > 0 && window != null) {
            window.setWindowAnimations(animations)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view made again (its host's view came back) is taken out of the last dialog first
        (mViewBinding.root.parent as ViewGroup?)?.removeView(mViewBinding.root)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so bindView may run more than once on the same binding.
        bindView()
    }

    /**
     * Does nothing for a destroyed activity or one that is not a FragmentActivity; the tag is the
     * subclass's simple name.
     */
    fun show(activity: Activity) {
        if (UIKitContext.isDestory(activity)) return
        when (activity) {
            is FragmentActivity -> {
                val fragmentManager = activity.supportFragmentManager
                show(fragmentManager, this.javaClass.simpleName)
            }
        }
    }
    override fun show(manager: FragmentManager, tag: String?) {
        // 通过反射修改显示状态字段，再以 commitAllowingStateLoss 提交
        try {
            // A missing or inaccessible field is only logged under tag, and showing goes on.
            val dfClass: Class<*> = NoLeakDialogFragment::class.java
            val dismissed = dfClass.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
        } catch (e: NoSuchFieldException) {
            Log.e(tag, e.toString())
        } catch (e: IllegalAccessException) {
            Log.e(tag, e.toString())
        }
        try {
            val dfClass: Class<*> = NoLeakDialogFragment::class.java
            val shown = dfClass.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            Log.e(tag, e.toString())
        } catch (e: IllegalAccessException) {
            Log.e(tag, e.toString())
        }
        val fragmentTransaction = manager.beginTransaction()
        // An added fragment is shown again rather than added twice; committing while allowing
        // state loss lets this run after the host saved its state, though the transaction may then
        // not be restored.
        when {
            !isAdded -> {
                fragmentTransaction.add(this, tag)
                fragmentTransaction.commitAllowingStateLoss()
            }
            else -> {
                fragmentTransaction.show(this)
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }
}
