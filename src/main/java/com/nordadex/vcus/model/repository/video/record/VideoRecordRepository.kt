/*
 * Holds a slow-motion flag and a lens-facing integer as state flows seeded from the companion
 * defaults, exposed read-only and changed only through the two setters.
 */
package com.nordadex.vcus.model.repository.video.record

import com.nordadex.vcus.model.repository.Repository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow

class VideoRecordRepository : Repository() {

    companion object {

        const val DEFAULT_SLOMO_ENABLED = true

        const val DEFAULT_LENS_FACING = 1

    }

    private val _isSlomoEnabled = MutableStateFlow(DEFAULT_SLOMO_ENABLED)

    val isSlomoEnabled: Flow<Boolean> = _isSlomoEnabled

    private val _lensFacing = MutableStateFlow(DEFAULT_LENS_FACING)

    val lensFacing: Flow<Int> = _lensFacing

    fun setLensFacing(lensFacing: Int) {
        // StateFlow ignores a value equal to the current one, so collectors see only real changes.
        _lensFacing.value = lensFacing
    }

    fun setSlomoEnabled(enabled: Boolean) {
        _isSlomoEnabled.value = enabled
    }

}
