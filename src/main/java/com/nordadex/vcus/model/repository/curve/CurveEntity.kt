package com.nordadex.vcus.model.repository.curve

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString

/**
 * displayName is resolved once, when the enum class is first initialized, so it keeps the language
 * in effect at that moment.
 */
enum class CurveEntity(
    val mId:String,
    val displayName:String
) {

    Hero(
        mId = "hero",
        displayName = resString(R.string.curve_hero)
    ),
    FlashIn(
        mId = "flash_in",
        displayName = resString(R.string.curve_flash_in)
    ),
    FlashOut(
        mId = "flash_out",
        displayName = resString(R.string.curve_flash_out)
    ),
    Montage(
        mId = "montage",
        displayName = resString(R.string.curve_montage)
    ),
    BulletTime(
        mId = "bullet_time",
        displayName = resString(R.string.curve_bullet_time)
    ),
    JumpCut(
        mId = "jump_cut",
        displayName = resString(R.string.curve_jump_out)
    ),
}
