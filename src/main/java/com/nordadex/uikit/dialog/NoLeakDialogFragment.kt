package com.nordadex.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * DialogFragment variant whose dialog holds its listeners only weakly.
 */
open class NoLeakDialogFragment : Fragment(), DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /**
     * Set only by the show methods. onAttach and onDetach read it to tell a fragment added through
     * show() from one added by another transaction.
     */
    var mShownByMe = false
    var mDismissed = false
    var mViewDestroyed = false
    /**
     * A value of -1 means the fragment is not on the back stack, so dismissal removes it with a
     * new transaction instead of popping.
     */
    var mBackStackId = -1

    /**
     * Return the theme to use for the dialog.
     */
    /**
     * Set the theme to use for the dialog, this must be called before
     * [.show].
     */
    var theme = 0
    /**
     * Created in onGetLayoutInflater and cleared in onDestroyView. It stays null when showsDialog
     * is false or onCreateDialog returned null.
     */
    var dialog: Dialog? = null

    private var onDismissListener: Runnable? = null
    var mCancelable = true
    var mStyle = 0

    /**
     * Set a listener to be invoked when the Dialog associated with
     * this Fragment is dismissed.
     *
     * @param onDismissListener the listener to be invoked
     */
    fun setOnDismissListener(onDismissListener: Runnable?) {
        this.onDismissListener = onDismissListener
    }

    open fun dismiss() {
        dismissInternal(true)
    }

    /**
     * Same as [.dismiss]; the removal is committed with
     * FragmentTransaction.commitAllowingStateLoss().
     */
    fun dismissAllowingStateLoss() {
        dismissInternal(true)
    }

    /**
     * mDismissed is set first, so any callback raised by dialog.dismiss() returns here without
     * committing a second removal.
     */
    fun dismissInternal(allowStateLoss: Boolean) {
        if (mDismissed) {
            return
        }
        mDismissed = true
        mShownByMe = false
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Set before the removal so onDismiss, reached through the dialog's dismiss listener, does
        // not start another dismissal.
        mViewDestroyed = true
        // An id from show(transaction, tag) pops that transaction inclusively. Otherwise the
        // fragment is removed directly.
        if (mBackStackId >= 0) {
            requireFragmentManager().popBackStack(mBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            mBackStackId = -1
        } else {
            val ft = requireFragmentManager().beginTransaction()
            ft.remove(this)
            if (allowStateLoss) {
                ft.commitAllowingStateLoss()
            } else {
                ft.commit()
            }
        }
    }

    /**
     * Return the current value of [.setCancelable]
     * .
     */
    /**
     * Control whether the dialog is cancelable.  Use this instead of
     * directly calling [Dialog.setCancelable], because DialogFragment
     * needs to change its behavior based on this.
     *
     * @param cancelable If true, the dialog is cancelable.  The default
     * is true.
     */
    var isCancelable: Boolean
        get() = mCancelable
        set(cancelable) {
            // onActivityCreated applies mCancelable again, so a value set before the dialog exists
            // still takes effect.
            mCancelable = cancelable
            if (dialog != null) {
                dialog!!.setCancelable(cancelable)
            }
        }
    var showsDialog = true
    /**
     * The fragment's view becomes the dialog's content, so it must not already have a parent
     * container.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!showsDialog) {
            return
        }
        val view = getView()
        if (view != null) {
            check(view.parent == null) { "DialogFragment can not be attached to a container view" }
            dialog!!.setContentView(view)
        }
        val ownerActivity = activity
        if (ownerActivity != null) {
            dialog!!.setOwnerActivity(ownerActivity)
        }
        dialog!!.setCancelable(mCancelable)
        // The weak delegates keep the dialog from holding this fragment strongly.
        dialog!!.setOnCancelListener(OnCancelListenerDelegate(this))
        dialog!!.setOnDismissListener(OnDismissListenerDelegate(this))
        if (savedInstanceState != null) {
            val dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG)
            if (dialogState != null) {
                dialog!!.onRestoreInstanceState(dialogState)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!mShownByMe) {
            // Fragment wasn't added properly, i.e. not from within this class
            mDismissed = false
        }
    }

    override fun onCancel(dialog: DialogInterface) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset before restoring. A saved false overrides it.
        showsDialog = true
        if (savedInstanceState != null) {
            mStyle = savedInstanceState.getInt(SAVED_STYLE, STYLE_NORMAL)
            theme = savedInstanceState.getInt(SAVED_THEME, 0)
            mCancelable = savedInstanceState.getBoolean(SAVED_CANCELABLE, true)
            showsDialog = savedInstanceState.getBoolean(SAVED_SHOWS_DIALOG, showsDialog)
            mBackStackId = savedInstanceState.getInt(SAVED_BACK_STACK_ID, -1)
        }
    }

    /**
     * Returns null when there is no activity; onGetLayoutInflater then falls back to an inflater
     * from the fragment context.
     */
    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        return if (activity == null) {
            null
        } else Dialog(requireActivity(), theme)
    }

    /**
     * The dismiss listener runs only when a dialog existed. mViewDestroyed is set first so
     * onDismiss does not call dismissInternal; the dialog's own listener goes before it is
     * dismissed, as its dismissal is posted and may come after onStart has shown a new dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (dialog != null) {
            mViewDestroyed = true
            dialog!!.setOnDismissListener(null)
            dialog!!.dismiss()
            dialog = null
            if (onDismissListener != null) {
                onDismissListener!!.run()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (!mShownByMe && !mDismissed) {
            // Not shown through show() and never dismissed.
            mDismissed = true
        }
    }

    /**
     * Dismissals started by the fragment itself (dismissInternal, onDestroyView) are ignored. Only
     * ones from the dialog side, such as back or touch outside, remove the fragment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!mViewDestroyed) {
            dismissInternal(true)
        }
    }

    /**
     * The dialog is created here so the content view is inflated with the dialog's themed context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        if (!showsDialog) {
            return super.onGetLayoutInflater(savedInstanceState)
        }
        dialog = onCreateDialog(savedInstanceState)
        if (dialog != null) {
            setupDialog(dialog!!, mStyle)
            return dialog!!.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        return LayoutInflater.from(getContext())
    }

    /**
     * Only non-default values are written. The defaults read in onCreate supply the rest.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (dialog != null) {
            val dialogState = dialog!!.onSaveInstanceState()
            if (dialogState != null) {
                outState.putBundle(SAVED_DIALOG_STATE_TAG, dialogState)
            }
        }
        if (mStyle != STYLE_NORMAL) {
            outState.putInt(SAVED_STYLE, mStyle)
        }
        if (theme != 0) {
            outState.putInt(SAVED_THEME, theme)
        }
        if (!mCancelable) {
            outState.putBoolean(SAVED_CANCELABLE, mCancelable)
        }
        if (!showsDialog) {
            outState.putBoolean(SAVED_SHOWS_DIALOG, showsDialog)
        }
        if (mBackStackId != -1) {
            outState.putInt(SAVED_BACK_STACK_ID, mBackStackId)
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            if (dialog != null) {
                mViewDestroyed = false
                dialog!!.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * hide keeps the dialog and its state, so onStart can show it again.
     */
    override fun onStop() {
        super.onStop()
        if (dialog != null) {
            dialog!!.hide() //not dismiss, just hide it
        }
    }

    /**
     * Call this to control the general appearance of the dialog.
     *
     * @param style Value is either [.STYLE_NORMAL],
     * [.STYLE_NO_TITLE], [.STYLE_NO_FRAME], or
     * [.STYLE_NO_INPUT].
     * @param theme Optional custom theme.  If 0, an appropriate theme (based
     * on the style) will be selected for you.
     * @see .getTheme
     * @see .setupDialog
     */
    fun setStyle(style: Int, theme: Int) {
        // NO_FRAME and NO_INPUT default to Theme_Panel, and a non-zero theme argument overrides
        // it. For example, setStyle(STYLE_NO_FRAME, 0) gives Theme_Panel.
        mStyle = style
        if (mStyle == STYLE_NO_FRAME || mStyle == STYLE_NO_INPUT) {
            this.theme = android.R.style.Theme_Panel
        }
        if (theme != 0) {
            this.theme = theme
        }
    }

    /**
     * Must run before the content view is set, because requestWindowFeature throws after
     * setContentView.
     */
    fun setupDialog(dialog: Dialog, style: Int) {
        when (style) {
            STYLE_NO_INPUT -> {
                dialog.window!!.addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            STYLE_NO_FRAME, STYLE_NO_TITLE -> dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Display the dialog, adding the fragment to the given FragmentManager.  This
     * is a convenience for explicitly creating a transaction, adding the
     * fragment to it with the given tag, and committing it.  This does
     * <em>not</em> add the transaction to the back stack.  When the fragment
     * is dismissed, a new transaction will be executed to remove it from
     * the activity.
     *
     * @param manager The FragmentManager this fragment will be added to.
     * @param tag The tag for this fragment, as per
     * [FragmentTransaction.add].
     */
    open fun show(manager: FragmentManager, tag: String?) {
        mDismissed = false
        mShownByMe = true
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commit()
    }

    /**
     * Display the dialog in an existing transaction, using the supplied
     * tag.  This allows you to control the transaction, adding the fragment
     * to it with a custom tag and optionally adding the transaction to the
     * back stack.  When the fragment is dismissed, the back stack is popped
     * up to and including the given transaction.
     *
     * @param transaction An existing transaction in which to add the fragment.
     * @param tag The tag for this fragment, as per
     * [FragmentTransaction.add].
     * @return Returns the identifier of the committed transaction, as per
     * [FragmentTransaction.commit].
     */
    fun show(transaction: FragmentTransaction, tag: String?): Int {
        mDismissed = false
        mShownByMe = true
        transaction.add(this, tag)
        mViewDestroyed = false
        // commit returns a negative id unless the transaction was added to the back stack, so
        // dismissal then removes the fragment instead of popping.
        mBackStackId = transaction.commit()
        return mBackStackId
    }

    /**
     * Commits synchronously, so the fragment is added when this returns.
     */
    fun showNow(manager: FragmentManager, tag: String?) {
        mDismissed = false
        mShownByMe = true
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitNow()
    }

    companion object {
        private const val SAVED_DIALOG_STATE_TAG = "android:savedDialogState"
        private const val SAVED_STYLE = "android:style"
        private const val SAVED_THEME = "android:theme"
        private const val SAVED_CANCELABLE = "android:cancelable"
        private const val SAVED_SHOWS_DIALOG = "android:showsDialog"
        private const val SAVED_BACK_STACK_ID = "android:backStackId"

        /**
         * Style for [.setStyle]: a basic, normal dialog.
         */
        const val STYLE_NORMAL = 0

        /**
         * Style for [.setStyle]: don't include a title area.
         */
        const val STYLE_NO_TITLE = 1

        /**
         * Style for [.setStyle]: don't draw any frame at all;
         * the view hierarchy returned by [.onCreateView]
         * is entirely responsible for drawing the dialog.
         */
        const val STYLE_NO_FRAME = 2

        /**
         * Style for [.setStyle]: like [.STYLE_NO_FRAME], but also
         * disables all input to the dialog.  The user can not touch it, and its
         * window will not receive input focus.
         */
        const val STYLE_NO_INPUT = 3
    }
}
