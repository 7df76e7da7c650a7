/*
 * Offers, as the chain entry with priority 13, to resume a saved edit draft. It can show only
 * while the work repository holds a draft, and the stored draft is cleared whatever the user
 * picks. Accepting loads the draft and opens the album screen. Declining hands control to the
 * entry with id 12.
 */
package com.nordadex.vcus.screen.popup

import androidx.navigation.ActionOnlyNavDirections
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.util.XToast
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DraftRecoverController(
    private val screen: BasicScreen<*>
) : PopupHandler(), KoinComponent {

    private val workRepository: WorkRepository = get()

    override fun isBlocking(): Boolean {
        return false
    }

    override suspend fun showTheDialog() {
        val saveEditWorkEntity = workRepository.fetchEditWork() ?: return
        val result = screen.showAlertDialog(
            resString(R.string.common_draft),
            resString(R.string.home_draft_dialog_continue_draft_tips),
            resString(R.string.common_cancel),
            resString(R.string.home_draft_dialog_continue_draft)
        )
        // The draft is cleared before the answer is checked, so this prompt will not appear again
        // for the same draft whichever button was pressed.
        workRepository.clearEditWork()
        if (!result) {
            // draft declined: offer the popup registered with id 12 instead
            controllerChain.pickSpecifyToShow(12, true)
            return
        }
        // If the draft fails to load, an error toast is shown and the screen does not navigate.
        if (workRepository.init(saveEditWorkEntity)) {
            screen.navigate(ActionOnlyNavDirections(R.id.to_album_screen))
        } else {
            XToast.error(resString(R.string.common_resource_broken))
        }
    }

    override val priority: Int
        get() = 13

    override suspend fun isCanShow(): Boolean {
        return workRepository.fetchEditWork() != null
    }
}
