/*
 * Navigation directions to the web screen: the url and nullable title go into a Bundle for the
 * to_web_screen action, and a null title is still written under its key.
 */
package com.nordadex.vcus

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miraclevision.vcus.R

data class ToWebScreen(

    val url: String,
    val title: String?

) : NavDirections {

    override fun getArguments(): Bundle {

            val result = Bundle()
            result.putString("url", this.url)
            result.putString("title", this.title)
            return result
        }
    override fun getActionId(): Int = R.id.to_web_screen
}
