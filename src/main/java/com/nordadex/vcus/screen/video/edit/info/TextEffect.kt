/*
 * Describes one piece of styled text: its font, optional animation, colors with alphas and sizes,
 * layout rect, transform, and enabled and user-edited flags.
 */
package com.nordadex.vcus.screen.video.edit.info

import android.graphics.RectF
import android.text.TextUtils
import androidx.annotation.Keep
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.util.MatrixBox

/**
 * Keep stops code shrinking from removing or renaming the class; data-class equality covers every
 * constructor property, including the mutable rectF and matrix.
 */
@Keep
data class TextEffect(
    val name: String,
    var font: FontEntity,
    var animation: TextAnimEntity?,
    var text: String,
    var textColor: Int?,

    var hGravity: Int = 1,
    val rectF: RectF = RectF(),
    val matrix: MatrixBox = MatrixBox(),
    var lineSpacing: Int = 0,

    var hasMusic: Boolean = false,

    var hollowColor: Int?  = null,
    var hollowAlpha: Float  = 1.0f,
    var hollowSize: Int  = 1,

    var outlineColor: Int?  = null,
    var outlineSize: Int = 1,
    var outlineAlpha: Float = 1.0f,

    var backgroundColor: Int?  = null,
    var backgroundAlpha: Float = 1.0f,

    var isEnable: Boolean     = true,
    var isUserEdited: Boolean = false,
) {
    // An effect without a name belongs to a track rather than a template
    fun isTrackEffect(): Boolean {
        // name is non-null, so only the empty string counts; a name of spaces does not.
        return TextUtils.isEmpty(name)
    }
}
