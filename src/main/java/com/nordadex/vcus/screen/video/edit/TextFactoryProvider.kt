/*
 * Exposes a function reference that creates a new text effect factory.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.core.pixmveffectlua.MfxTextEffectFactory

val textFactoryProvider = ::textFactoryGen
private fun textFactoryGen() = MfxTextEffectFactory()
