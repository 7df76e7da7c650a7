/*
 * Lists the selectable curve presets, each pairing a fixed string id with a display name taken
 * from string resources. The names are resolved once, when the enum class is first initialized, so
 * they keep the language that was active at that moment.
 */
package com.nordadex.vcus.model.repository.curve

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString

enum class CurveEntity(
    val mId:String,
    val displayName:String
) {

    Hero(
        mId = "hero",
        displayName = R.string.curve_hero.resString()
    ),
    FlashIn(
        mId = "flash_in",
        displayName = R.string.curve_flash_in.resString()
    ),
    FlashOut(
        mId = "flash_out",
        displayName = R.string.curve_flash_out.resString()
    ),
    Montage(
        mId = "montage",
        displayName = R.string.curve_montage.resString()
    ),
    BulletTime(
        mId = "bullet_time",
        displayName = R.string.curve_bullet_time.resString()
    ),
    JumpCut(
        mId = "jump_cut",
        displayName = R.string.curve_jump_out.resString()
    ),
}
