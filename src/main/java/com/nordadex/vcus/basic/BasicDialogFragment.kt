/*
 * Base for dialog fragments that applies a shared dialog theme, picks a window animation by
 * position and stretches the window to full screen. Call setPosition before the dialog is built,
 * because onCreateDialog is the only place position is read. repeatOnStarted runs a coroutine
 * block each time the fragment reaches STARTED and cancels it when it stops.
 */
package com.nordadex.vcus.basic

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.miraclevision.vcus.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BasicDialogFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {
    private var position = DialogPosition.CENTER

    fun setPosition(position: DialogPosition) {
        this.position = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // CENTER is the default when setPosition was never called.
        when (position) {
            DialogPosition.CENTER -> {
                dialog.window?.setWindowAnimations(R.style.CenterDialogAnim)
            }
            DialogPosition.BOTTOM -> {
                dialog.window?.setWindowAnimations(R.style.BottomDialogAnim)
            }
        }
        return dialog
    }

    final override fun onStart() {
        super.onStart()
        // Runs after super.onStart(), which shows the dialog, and sizes its window to match the
        // parent in both directions.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    fun repeatOnStarted(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Follows the fragment's own lifecycle, not the view's; the outer coroutine ends when the
        // fragment is destroyed.
        lifecycleScope.launch(dispatcher) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
    }
}
