package com.nordadex.vcus.screen.video.edit

import editlistener.EditorEventAdapter

/**
 * Event listener created for the view model while the media kit is initialized.
 */
internal class ViewModelCaptureBase(private val viewModel: VideoStudioViewModel) : EditorEventAdapter()
