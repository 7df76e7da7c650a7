package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

/**
 * AR 效果类型
 */
@Keep
public enum MTAREffectType {
    /**
     * 自定义类型
     */
    TYPE_CUSTOM,
    /**
     * Constants are numbered by declaration order, so inserting or moving one shifts ordinal() of
     * every one after it.
     */
    TYPE_BEAUTY_BODY,//美体
    TYPE_BEAUTY_SKIN,//美肤
    TYPE_BEAUTY_FACE,//美型
    TYPE_BEAUTY_EYES_TRUING,//眼睛等
    TYPE_BEAUTY_MAKEUP,//美妆
    TYPE_BEAUTY_LIQUIFY,//修图
    TYPE_STICKER,//贴纸
    TYPE_FILTER,//滤镜
    TYPE_BORDER,//边框
    TYPE_TEXT,//字幕
    TYPE_ANIMATION,//animation分镜特效
    TYPE_BACKGROUND,//background 背景特效
    TYPE_MAGIC_PHOTO,//魔法相册
    TYPE_FLUID_FILTER,//流体滤镜
}
