/*
 * Holds the web screen's navigation arguments and rebuilds them from a Bundle, with url required
 * and non-null and title optional.
 */
package app.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebScreenArgs(
    val url: String,
    val title: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebScreenArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = WebScreenArgs::class.java.classLoader
            // A missing url key and a url stored as null are rejected with different messages.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            // An absent title key and a title stored as null both give null.
            val title = if (bundle.containsKey("title")) bundle.getString("title") else null
            return WebScreenArgs(
                url = url,
                title = title
            )
        }
    }
}
