/*
 * Wraps a list of template id strings as a Serializable navigation argument.
 */
package com.nordadex.vcus.screen.home.template.preview

import androidx.annotation.Keep
import androidx.navigation.NavArgs

import java.io.Serializable

@Keep
data class TemplatePreviewArgs(val ids: ArrayList<String>) : NavArgs, Serializable
