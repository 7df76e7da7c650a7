/*
 * Describes navigation to the template preview screen and packs the preview arguments into a
 * bundle.
 */
package com.nordadex.vcus.screen.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewArgs
import java.io.Serializable

data class ToTemplatePreviewDirections(
    val previewTemplateIds: TemplatePreviewArgs,
) : NavDirections {
    /**
     * This action id is what the navigation controller resolves to the preview destination.
     */
    override fun getActionId(): Int = R.id.to_template_preview_screen

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
            val result = Bundle()
            // The argument type is checked at runtime. Parcelable is chosen when both interfaces
            // apply, Serializable is the fallback, and any other type throws.
            if (Parcelable::class.java.isAssignableFrom(TemplatePreviewArgs::class.java)) {
                // Both branches store the value under the key previewTemplateIds.
                result.putParcelable("previewTemplateIds",
                    this.previewTemplateIds as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TemplatePreviewArgs::class.java)) {
                result.putSerializable("previewTemplateIds",
                    this.previewTemplateIds as Serializable)
            } else {
                throw UnsupportedOperationException(TemplatePreviewArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "ToTemplatePreviewScreen(previewTemplateIds=$previewTemplateIds)"

}
