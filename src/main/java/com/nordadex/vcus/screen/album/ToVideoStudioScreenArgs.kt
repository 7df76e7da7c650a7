package com.nordadex.vcus.screen.album

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.video.edit.StudioEditType
import java.io.Serializable

class ToVideoStudioScreenArgs(val studioEditType: StudioEditType) : NavDirections {
  public override fun getActionId(): Int = R.id.to_video_studio_screen

  public override fun getArguments(): Bundle {
      // A fresh Bundle is built on every read.
      val result = Bundle()
      // Only the declared class is checked, not the instance. An enum takes the Serializable
      // branch, so the throw is reached only by a type that is neither.
      if (Parcelable::class.java.isAssignableFrom(StudioEditType::class.java)) {
        result.putParcelable("studioEditType", this.studioEditType as Parcelable)
      } else if(Serializable::class.java.isAssignableFrom(StudioEditType::class.java)) {
        result.putSerializable("studioEditType", this.studioEditType as Serializable)
      } else {
        throw UnsupportedOperationException(StudioEditType::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  /**
   * Equality and the hash depend only on studioEditType, since actionId is the same for every
   * instance.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is ToVideoStudioScreenArgs) return false
    if (studioEditType != other.studioEditType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = studioEditType.hashCode()
    return result
  }

  override fun toString(): String = "ToVideoStudioScreen(studioEditType=${studioEditType})"
}
