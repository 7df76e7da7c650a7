/*
 * Exposes a function reference that builds an AR border factory after pointing the factory class
 * at the app's files root directory.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.core.pixmveffectlua.MfxArBorderFactory
import com.nordadex.vcus.util.PathUtils

val arBorderFactoryProvider = ::arBorderFactoryGen

private fun arBorderFactoryGen(): MfxArBorderFactory {
    val factory = MfxArBorderFactory()

    MfxArBorderFactory.initRootDir(PathUtils.filesRootDir)
    return factory
}
