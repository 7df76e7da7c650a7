package com.nordadex.vcus.screen.video.record

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.video.edit.StudioEditType
import java.io.Serializable

data class ToVideoStudioScreen(
    val studioEditType: StudioEditType
): NavDirections {
    override fun getActionId(): Int = R.id.to_video_studio_screen

    override fun getArguments(): Bundle {
        return Bundle().apply {
            // Parcelable is tested first, so a type implementing both is stored as Parcelable. An
            // enum is Serializable and takes the second branch.
            if (Parcelable::class.java.isAssignableFrom(StudioEditType::class.java)) {
                putParcelable("studioEditType", studioEditType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StudioEditType::class.java)) {
                putSerializable("studioEditType", studioEditType as Serializable)
            } else {
                throw UnsupportedOperationException(StudioEditType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
