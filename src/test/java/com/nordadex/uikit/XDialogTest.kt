/*
 * A Robolectric test of an XDialog shown with a TipsDialogDelegate. A button click runs its
 * handler, the handler's dismiss removes the dialog after the exit animation, and the delegate's
 * dismiss listener runs after the click handler.
 */
package com.nordadex.uikit

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.uikit.dialog.XDialogButton
import com.nordadex.vcus.screen.popup.TipsDialogDelegate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XDialogTest {

    // The online popup's cancel button (its tips delegate): the button's click dismisses the
    // dialog (after its exit animation) and the delegate's dismiss listener hears of it
    @Test
    fun aButtonDismissesTheDialogAndCallsItsListener() {
        UIKitContext.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val events = ArrayList<String>()
        val dialog = XDialog()
        val delegate = TipsDialogDelegate(dialog)
        // The button's handler records the click, then dismisses the dialog it receives.
        delegate.buttons.add(XDialogButton(0, "Cancel", { events += "clicked"; it.dismiss() }))
        delegate.onDismissListener = DialogInterface.OnDismissListener { events += "dismissed" }
        dialog.delegate = delegate
        dialog.show(activity)
        // Idling the main looper lets the show complete before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing())

        delegate.mViewBindig.infoLayout.getChildAt(0).performClick()
        // 500 ms is enough for the exit animation to end and the dialog to detach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(dialog.isShowing())
        assertFalse(dialog.isAdded)
        assertEquals(listOf("clicked", "dismissed"), events)
    }
}
