/*
 * Rebuilds the preview screen's navigation arguments from a Bundle by reading the required
 * previewTemplateIds entry as a TemplatePreviewArgs. Call fromBundle to build them; it throws
 * IllegalArgumentException when the key is missing or holds null.
 */
package com.nordadex.vcus.screen.home.template.preview

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class TemplatePreviewScreenArgs(val previewTemplateIds: TemplatePreviewArgs) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TemplatePreviewScreenArgs {
            // The class loader is set before reading so that the stored TemplatePreviewArgs can be
            // deserialized with this app's classes.
            bundle.classLoader = TemplatePreviewScreenArgs::class.java.classLoader
            val previewTemplateIds: TemplatePreviewArgs?
            if (bundle.containsKey("previewTemplateIds")) {
                // TemplatePreviewArgs implements Serializable, so this check passes and the
                // UnsupportedOperationException branch is not taken.
                if (Parcelable::class.java.isAssignableFrom(TemplatePreviewArgs::class.java) || Serializable::class.java.isAssignableFrom(TemplatePreviewArgs::class.java)) {
                    previewTemplateIds = bundle.get("previewTemplateIds") as TemplatePreviewArgs?
                } else {
                    throw UnsupportedOperationException("${TemplatePreviewArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (previewTemplateIds == null) {
                    throw IllegalArgumentException("Argument \"previewTemplateIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"previewTemplateIds\" is missing and does not have an android:defaultValue")
            }
            return TemplatePreviewScreenArgs(previewTemplateIds)
        }

    }
}
