package com.nordadex.vcus.screen.video.edit.tab.transition

import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity

/**
 * What the transition tab lists: the templates (custom and recommended ones first) and the tags
 * with their transitions.
 */
data class TransitionUiState(
    val transitionTemps: List<TransitionTempEntity>,
    val transitionTags: List<TransitionTagEntity>
)

/**
 * The template the user is building or has picked in the transition tab.
 */
data class TransitionSelection(val transitionTemp: TransitionTempEntity? = null)
