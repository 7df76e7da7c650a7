/*
 * Restricts Int animation values to the listed constants; CENTER, 1, is the only one.
 */
package com.nordadex.uikit.dialog

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(DialogPopAnimation.CENTER)
annotation class DialogPopAnimation {
    companion object  {
        const val CENTER = 1
    }
}
