/*
 * Exposes a function reference that returns the shared EditorManager instance.
 */
package com.nordadex.vcus.screen.video.edit

import app.editor.EditorManager

val mediaManagerProvider = ::mediaManagerGen
private fun mediaManagerGen() = EditorManager.getInstance()
