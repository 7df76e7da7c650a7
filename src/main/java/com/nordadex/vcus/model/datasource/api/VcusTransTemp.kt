/*
 * Response shape that bundles three HttpResult lists with the status code and message; the
 * vcus_scene fields hold the transition, transition template and transition tag entities.
 */
package com.nordadex.vcus.model.datasource.api

import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity

data class VcusTransTemp(
    val vcus_scene: HttpResult<MutableList<TransitionEntity>>,
    val vcus_scene_template: HttpResult<MutableList<TransitionTempEntity>>,
    val vcus_scene_tag: HttpResult<MutableList<TransitionTagEntity>>,
    val status_code: Int,
    val message: String
)
