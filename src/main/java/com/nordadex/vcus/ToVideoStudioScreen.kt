/*
 * Navigation directions to the video studio screen: a single StudioEditType is stored in a Bundle
 * under the studioEditType key, alongside the to_video_studio_screen action id.
 */
package com.nordadex.vcus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.video.edit.StudioEditType
import java.io.Serializable

data class ToVideoStudioScreen(
    val studioEditType: StudioEditType
) : NavDirections {
    
    override fun getActionId(): Int = R.id.to_video_studio_screen
    
    override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(StudioEditType::class.java)) {
                result.putParcelable("studioEditType", this.studioEditType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StudioEditType::class.java)) {
                result.putSerializable("studioEditType", this.studioEditType as Serializable)
            } else {
                throw UnsupportedOperationException(StudioEditType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
