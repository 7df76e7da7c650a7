/*
 * The four sticker kinds that a sticker model can record.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTARStickerType {
    TYPE_AR_STICKER, TYPE_CLIP_STICKER, TYPE_CUSTOMER_STICKER, TYPE_FRAME_STICKER
}
