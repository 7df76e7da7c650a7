package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTARStickerType;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

/**
 * A sticker: its type, its clip (clip stickers) and the beauty
 * config that an AR sticker sets up.
 */
@Keep
public class MTARStickerModel extends MTARBubbleModel {
    private static final long serialVersionUID = 4412062410287346601L;
    private MTSingleMediaClip mMediaClip;
    private MTARStickerType mStickerType;
    private String mBeautyConfigPath;
    private int mBeautyZLevel;

    /**
     * A frame sticker is placed by its own config: the model keeps that config's path.
     */
    public void fillStickerModel(String configPath) {
        setConfigPath(configPath);
    }

    public MTSingleMediaClip getMediaClip() {
        return mMediaClip;
    }

    public void setMediaClip(MTSingleMediaClip mediaClip) {
        mMediaClip = mediaClip;
    }

    public MTARStickerType getStickerType() {
        return mStickerType;
    }

    public void setStickerType(MTARStickerType stickerType) {
        mStickerType = stickerType;
    }

    public String getBeautyConfigPath() {
        return mBeautyConfigPath;
    }

    public void setBeautyConfigPath(String beautyConfigPath) {
        mBeautyConfigPath = beautyConfigPath;
    }

    public int getBeautyZLevel() {
        return mBeautyZLevel;
    }

    public void setBeautyZLevel(int beautyZLevel) {
        mBeautyZLevel = beautyZLevel;
    }
}
