/*
 * Shows a server-configured popup as a dialog within the popup queue. The PopupHandler hooks
 * report priority 12, always allow showing, and block the queue while this controller's dialog is
 * visible. showTheDialog fetches online data, builds an XDialog with a TipsDialogDelegate from the
 * popup config, keeps it in dialog and shows it on the screen's child fragment manager. Clicks on
 * the media or a button dismiss the dialog and pass any deeplink to the shared DeeplinkViewModel.
 */
package com.nordadex.vcus.screen.popup

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.uikit.dialog.XDialogButton
import com.nordadex.uikit.resString
import com.nordadex.vcus.DeeplinkViewModel
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.repository.popup.OnlineDialogRepository
import com.nordadex.videokit.VideoSource.UriSource
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OnlineDialogController(private val screen: BasicScreen<*>) : PopupHandler(), KoinComponent {

    /**
     * Resolved on first access, which only happens inside the click handler.
     */
    private val deeplinkViewModel by lazy { screen.getSharedViewModel<DeeplinkViewModel>() }

    private val onlineDialogRepository: OnlineDialogRepository = get()

    /**
     * Last dialog built by showTheDialog; stays null until the fetch callback runs and isBlocking
     * reads it.
     */
    var dialog: XDialog? = null

    override val priority: Int
        get() = 12

    override suspend fun isCanShow(): Boolean {
        return true
    }

    override fun isBlocking(): Boolean {
        // No dialog yet counts as not blocking.
        return dialog?.isShowing() ?: false
    }

    override suspend fun showTheDialog() {
        // If the fetched data has no popupConfig nothing is shown and dialog keeps its previous
        // value.
        onlineDialogRepository.fetchOnlineData(1) { data ->
            val popupConfig = data.popupConfig ?: return@fetchOnlineData
            val type = data.popupType
            val clickFun: (String) -> Unit = { link ->
                screen.lifecycleScope.launch {
                    deeplinkViewModel.parseDeeplink(link)
                }
            }
            val newDialog = XDialog().apply tips@{
                dialogStyle = R.style.Theme_Dialog
                delegate = (TipsDialogDelegate(this@tips).apply delegate@{
                    val mainPic = popupConfig.media
                    // Only type 3 with video media gets a video; for example, type 3 with an
                    // image, or type 1 with a video, takes the picture branch.
                    if (type == 3 && mainPic?.type == "video") {
                        // A missing URL becomes an empty string, and a click always dismisses,
                        // even without a deeplink.
                        videoInfo = VideoConfig(UriSource(mainPic?.url ?: "", null), onClick = {
                            it.dismiss()
                            popupConfig.deeplink?.let(clickFun)
                        })
                    } else {
                        // A click does nothing unless the deeplink is non-empty.
                        pictureInfo = PictureConfig(picturePath = mainPic?.url, onClick = {
                            popupConfig.deeplink?.takeIf { link -> !TextUtils.isEmpty(link) }?.let { link ->
                                this@delegate.dialog.dismiss()
                                clickFun(link)
                            }
                        })
                    }
                    title = popupConfig.title ?: ""
                    // Both lines are always added, using empty strings when missing, so content
                    // gets two entries.
                    content.add(popupConfig.text ?: "")
                    content.add(popupConfig.textTwo ?: "")
                    // Shown only for types other than 3 with status 1; empty text falls back to
                    // the common confirm string.
                    popupConfig.confirmButton?.takeIf { type != 3 }?.takeIf { it.status == 1 }?.let { confirm ->
                        LogUtils.logDebug("deepLink:${confirm.deeplink}", "csx")
                        buttons.add(
                            XDialogButton(
                                1,
                                if (confirm.text.isNullOrEmpty()) R.string.common_confirm.resString() else confirm.text!!,
                                {
                                    it.dismiss()
                                    confirm.deeplink?.let(clickFun)
                                }
                            )
                        )
                    }
                    // Same rules as confirm, but a click only dismisses.
                    popupConfig.cancelButton?.takeIf { type != 3 }?.takeIf { it.status == 1 }?.let { cancel ->
                        buttons.add(XDialogButton(
                            0,
                            if (cancel.text.isNullOrEmpty()) R.string.common_cancel.resString() else cancel.text!!,
                            { it.dismiss() }
                        ))
                    }
                    // Type 3 never gets buttons, so its close icon is always enabled.
                    closeEnable = type == 3 || popupConfig.closeIcon == 1
                    clickCloseListener = {  }
                })
            }
            // Stored before show so isBlocking sees it.
            dialog = newDialog
            newDialog.show(screen.childFragmentManager, "online")
        }
    }
}
