package com.nordadex.vcus.screen.video.edit

import editlistener.EditorListenerAdapter

/**
 * Listener created for the view model while the media kit is initialized.
 */
internal class ViewModelCaptureAdapter(private val viewModel: VideoStudioViewModel) : EditorListenerAdapter()
