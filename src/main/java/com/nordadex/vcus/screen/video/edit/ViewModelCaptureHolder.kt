package com.nordadex.vcus.screen.video.edit

import editlistener.EditorOptAdapter

/**
 * Listener without state created while the media kit is initialized.
 */
internal class ViewModelCaptureHolder : EditorOptAdapter()
