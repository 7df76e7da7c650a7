/*
 * Supplies the ArManager returned by getInstance each time it is invoked.
 */
package com.nordadex.vcus.screen.video.edit

import ar.beldarex.ArManager

internal object ArManagerProvider : () -> ArManager {
    override fun invoke(): ArManager {
        return ArManager.getInstance()
    }
}
