/*
 * Routes one click to one of several screens or dialogs, picking the behaviour from the integer
 * `action` given at construction. Each branch casts `target` to the type that code expects. A
 * mismatched pair throws `ClassCastException` on click. Codes 0 to 6 each have their own branch,
 * and any other value falls to the `TransitionTabPage` branch. The listener keeps no state of its
 * own; all effects go through the cast target's members.
 */
package com.nordadex.vcus.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.album.AlbumScreen
import com.nordadex.vcus.screen.album.multi.AlbumSelectPage
import com.nordadex.vcus.screen.home.slomo.RecommendGuideCollector
import com.nordadex.vcus.screen.home.slomo.SlomoPage
import com.nordadex.vcus.screen.home.template.preview.SegmentProgressView
import com.nordadex.vcus.screen.popup.TipsDialogDelegate
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTabPage

class ActionClickListener(
    val target:Any,
    val action:Int
):View.OnClickListener
{

    // The clicked view `v` is read only by codes 1 and 4; the other branches ignore it.
    override fun onClick(v: View?) {
        when(action){
            0->{
                (target as VmakeGuideDialog).apply {
                    // The click is tracked with value 1 before the view intent starts. So it is
                    // recorded even if `startActivity` throws because no app can handle the link.
                    analyticsRepository.trackVmakeGuideButtonClick(1)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://link.vendor.example/guide")
                    startActivity(intent)
                }
            }
            1->{
                (target as AlbumScreen).onPermissionMaskClick(v)
            }
            // The current media value is wrapped in a one-element list and handed to `onSelected`.
            // When the LiveData holds null nothing is selected, but `dispatchState(null)` still
            // runs.
            2->{
                (target as AlbumSelectPage).apply {
                    val data = albumViewModel.mediaInfoLiveData.value
                    if (data != null) {
                        val selectList = ArrayList<MediaInfo>()
                        selectList.add(data)
                        mediaHelper.onSelected(selectList)
                    }
                    albumSelectViewModel.dispatchState(null)
                }
            }
            3->{
                (target as SlomoPage).apply {
                    RecommendGuideCollector.onGuideClick(target)
                }
            }

            4->{
                (target as SegmentProgressView).apply {
                    // With the safe call, the argument is evaluated only when `onClickNextVideo`
                    // is set. The clicked view's tag must then hold an `Int`.
                    onClickNextVideo?.invoke(v!!.tag as Int)
                }
            }
            5->{
                (target as TipsDialogDelegate).apply {
                    // Both `pictureInfo` and its `onClick` may be null, in which case nothing
                    // happens. Otherwise the delegate's `dialog` is passed to the callback.
                    pictureInfo?.onClick?.invoke(dialog)
                }
            }
            6->{
                (target as SettingScreen).apply {
                    navigate(androidx.navigation.ActionOnlyNavDirections(R.id.to_recommend_to_friends_dialog))
                }
            }
            else->{
                (target as TransitionTabPage).apply {
                    onCancel()
                }
            }
        }
    }
}
