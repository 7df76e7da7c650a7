/*
 * Exposes debug switches kept in DevilPreferences as flows that are gated on AppTools.isDebug,
 * along with suspend setters that write those switches back. Reads and writes go through the same
 * preference keys, so a setter's value reaches the matching flow through the store. setDuffleDebug
 * also writes an empty string to a set of update keys in MaterialPreferences and
 * VideoEditPreferences.
 */
package com.nordadex.vcus.model.repository.devil

import com.nordadex.vcus.model.datasource.datastore.DevilPreferences
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.util.AppTools
import kotlinx.coroutines.flow.map

/**
 * Each flow below emits true only when its stored switch is true and AppTools.isDebug also
 * returns true, so a stored true has no effect otherwise.
 */
class DevilRepository(
    private val devilPreferences: DevilPreferences,
    private val materialPreferences: MaterialPreferences,
    private val videoEditPreferences: VideoEditPreferences
) : Repository() {
    /**
     * The false passed to getFlow is its default argument, which isDuffleDebug and
     * isAnalyticsDebug share.
     */
    val isDuffleDebug = devilPreferences.getFlow(DevilPreferences.KEY_DUFFLE_DEBUG, false).map {
        it && AppTools.isDebug
    }

    val isAnalyticsDebug = devilPreferences.getFlow(DevilPreferences.KEY_ANALYTICS_DEBUG, false).map {
        it && AppTools.isDebug
    }

    /**
     * isAfDebug and isLoggable pass true to getFlow where the two flows above pass false, but the
     * mapping still forces false whenever AppTools.isDebug is false.
     */
    val isAfDebug = devilPreferences.getFlow(DevilPreferences.KEY_AF_DEBUG, true).map {
        it && AppTools.isDebug
    }

    val isLoggable = devilPreferences.getFlow(DevilPreferences.KEY_LOGGABLE, true).map {
        it && AppTools.isDebug
    }

    /**
     * Stores the raw value; isAfDebug applies the AppTools.isDebug check only when it is read.
     */
    suspend fun setAfDebug(debug: Boolean) {
        devilPreferences.setValue(DevilPreferences.KEY_AF_DEBUG, debug)
    }

    suspend fun setAnalyticsDebug(debug: Boolean) {
        devilPreferences.setValue(DevilPreferences.KEY_ANALYTICS_DEBUG, debug)
    }

    /**
     * After storing the switch, writes an empty string to seven material keys and ten video-edit
     * keys, whichever value was passed. The writes run one after another, so if one fails, the
     * keys after it keep their earlier values.
     */
    suspend fun setDuffleDebug(debug: Boolean) {
        devilPreferences.setValue(DevilPreferences.KEY_DUFFLE_DEBUG, debug)

        // material
        materialPreferences.setValue(MaterialPreferences.KEY_SLOMO_UPDATE, "")
        materialPreferences.setValue(MaterialPreferences.KEY_SLOMO_TAG_UPDATE, "")
        materialPreferences.setValue(MaterialPreferences.KEY_TEMPLATE_UPDATE, "")
        materialPreferences.setValue(MaterialPreferences.KEY_TEMPLATE_TAG_UPDATE, "")
        materialPreferences.setValue(MaterialPreferences.KEY_RECOMMEND_TEMPLATE_JSON, "")
        materialPreferences.setValue(MaterialPreferences.KEY_RECOMMEND_TEMPLATE_UPDATE, "")
        materialPreferences.setValue(MaterialPreferences.KEY_BANNER_UPDATE, "")

        // edit
        videoEditPreferences.setValue(VideoEditPreferences.KEY_TRANSITION_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_TRANSITION_TEMPLATE_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_TRANSITION_TAG_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_FILTER_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_STICKER_TAG_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_STICKER_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_TEMPLATE_TAG_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_TEMPLATE_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_FONT_UPDATE, "")
        videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_ANIM_UPDATE, "")
    }

    /**
     * Stores the raw value; isLoggable applies the debug gating.
     */
    suspend fun setLoggable(loggable: Boolean) {
        devilPreferences.setValue(DevilPreferences.KEY_LOGGABLE, loggable)
    }
}
