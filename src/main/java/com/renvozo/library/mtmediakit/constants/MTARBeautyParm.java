/*
 * Integer keys for beauty sub-effects, grouped by their source comments into makeup transparency,
 * face shaping, skin effects and body shaping. The values are plain int constants with no lookup
 * or validation, and across the class no two share a value, so each key names one parameter.
 * Within a group the values are neither declared in numeric order nor contiguous, so iterating a
 * numeric range would hit unassigned values or miss keys.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

/**
 * 美颜子效果key定义
 */
@Keep
public class MTARBeautyParm {
    // 美妆
    public static final int MAKEUP_PART_ALPHA = 4133; // 单独设置某部位的透明度
    /**
     * The per-part makeup transparency keys run contiguously from 4192 to 4204 in declaration
     * order, apart from MAKEUP_PART_ALPHA, which sits apart at 4133.
     */
    public static final int MAKEUP_LIPSTICK_ALPHA = 4192; // 口红透明度
    public static final int MAKEUP_HAIR_ALPHA = 4193; // 头发透明度
    public static final int MAKEUP_FOUNDATION_ALPHA = 4194; //  遮瑕透明度
    public static final int MAKEUP_FACE_MASK_ALPHA = 4195; // 整妆透明度
    public static final int MAKEUP_EYE_LASH_ALPHA = 4196; // 睫毛透明度
    public static final int MAKEUP_EYE_SHADOW_ALPHA = 4197; // 眼影透明度
    public static final int MAKEUP_EYE_LID_ALPHA = 4198;  // 眼部 透明度
    public static final int MAKEUP_EYE_LINEAR_ALPHA = 4199; // 眼线透明度
    public static final int MAKEUP_EYE_BROW_ALPHA = 4200; //眉毛透明度
    public static final int MAKEUP_EYE_PUPIL_ALPHA = 4201;//隐形眼镜透明度
    public static final int MAKEUP_BLUSHER_ALPHA = 4202;//腮红透明度
    public static final int MAKEUP_BRONZERS_ALPHA = 4203;//修容透明度
    public static final int MAKEUP_3DLIGHT_EFFECT_ALPHA = 4204;//3D 高光透明度

    /**
     * Face keys are scattered: the lowest, FACE_BIG_EYES at 4097, is declared ninth, and the
     * highest, FACE_MIDDLE_HALF at 4216, is declared fourth.
     */
    public static final int FACE_SMALL_FACE = 4098;// 小脸
    public static final int FACE_JAW = 4099;// 下颚骨
    public static final int FACE_LONGER_EYES = 4215;// 眼睛放大
    public static final int FACE_MIDDLE_HALF = 4216;// 中庭
    public static final int FACE_UP_DOWN_EYES = 4214;// 眼睛上下
    public static final int FACE_INNER_CORNER_EYES = 4211;// 眼睛内眼角
    public static final int FACE_THIN_NOSE = 4100;// 瘦鼻
    public static final int FACE_SMALL_MOUTH = 4101;// 小嘴
    public static final int FACE_BIG_EYES = 4097;// 大眼
    public static final int FACE_NARROW = 4125;// 脸窄
    public static final int FACE_WHITTLE = 4112;// 削脸
    public static final int FACE_SHORT_FACE = 4113;// 短脸
    public static final int FACE_FOREHEAD = 4114;// 额头
    public static final int FACE_LONGER_NOSE = 4111;// 拉长鼻子
    public static final int FACE_DISTANCE_EYES = 4109;// 大眼眼距
    public static final int FACE_SHRINK_NOSE = 4131;// 缩鼻翼
    public static final int FACE_BRIDGE_NOSE = 4158;// 缩鼻梁
    public static final int FACE_TIP_NOSE = 4159;// 缩鼻头
    public static final int FACE_HIGH_MOUTH = 4157;// 提高嘴角
    public static final int FACE_M_LIP = 4173;// 嘴唇上
    public static final int FACE_PHILTRUM = 4174;// 人中长度
    public static final int FACE_LID_EYES = 4175;// 眼皮厚度
    public static final int FACE_HIGH_EYES = 4176;// 眼睛高度
    public static final int FACE_TILT_EYES = 4178;// 眼睛倾斜
    public static final int FACE_MANDIBLE = 4180;// 下颌角高度
    public static final int FACE_HIGH_BROWS = 4181;// 眉毛高度
    public static final int FACE_TILT_BROWS = 4182;// 眉毛倾斜
    public static final int FACE_SMILE_LIP = 4187;// 嘴唇笑起
    public static final int FACE_FULL_LIP = 4188;// 嘴唇厚度
    public static final int FACE_SIZE_BROWS = 4189;// 眉毛大小
    public static final int FACE_RIDGE_BROWS = 4190;// 眉头间距
    public static final int FACE_DISTANCE_BROWS = 4183;// 眉毛间距
    public static final int FACE_MOUNTAIN_NOSE = 4168;// 山根高度
    public static final int FACE_TEMPLE = 4169;// 太阳穴
    /**
     * FACE_FLUFFY at 4206 lies just above the makeup transparency range, which ends at 4204, yet
     * it is declared among the face keys.
     */
    public static final int FACE_FLUFFY = 4206;

    // 磨皮
    public static final int SKIN_BLUR = 4352; // 磨皮
    /**
     * Skin keys from 4352 (SKIN_BLUR) through 4368 are contiguous, and after that the values jump
     * to 4371, 4383 and then 4390 to 4392.
     */
    public static final int SKIN_WHITE = 4353;// 美白
    public static final int SKIN_SHARPEN = 4354;// 肤色锐化
    public static final int SKIN_WHITE_TEETH = 4355;// 美白牙齿
    public static final int SKIN_BRIGHT_EYE = 4356;// 亮眼
    public static final int SKIN_POUCH_REMOVE = 4357;// 臥蚕
    public static final int SKIN_SHADOW_LIGHT = 4358;// 阴影去除
    public static final int SKIN_LAUGH_LINE_REMOVE = 4359;//法令纹去除
    public static final int SKIN_TEAR_TROUGH = 4360;//泪沟去除
    public static final int SKIN_ACNE_REMOVE = 4361;//祛痘
    /**
     * This is a separate key from SKIN_LAUGH_LINE_REMOVE at 4359, so the two variants are
     * addressed independently.
     */
    public static final int SKIN_LAUGH_LINE_REMOVE_NEW = 4362;//法令纹去除（新版本）
    public static final int SKIN_SHADOW_SMOOTH = 4363;//阴影平滑
    public static final int SKIN_APPLE_CHEEKS_FILLER = 4364;
    public static final int SKIN_FOREHEAD_FILLER = 4365;
    public static final int SKIN_JAW_FILLER = 4366;
    public static final int SKIN_EYE_SOCKET_FILLER = 4367;
    public static final int SKIN_DULLNESS_REMOVE = 4368;//暗沉去除
    public static final int SKIN_DODGE_BURN = 4371;//亮部减淡,暗部增强
    public static final int SKIN_EYESHADOW_DEEPEN = 4383;
    public static final int SKIN_FACIAL_DEEPEN = 4390;
    public static final int SKIN_EYEBROW_DEEPEN = 4391;
    public static final int SKIN_LIPSTICK_DEEPEN = 4392;

    // shiny clean pack
    public static final int SKIN_SHINYCLEAN_SKIN = 4377;
    /**
     * These keys fall in the gap between 4371 and 4390 and interleave with SKIN_EYESHADOW_DEEPEN
     * at 4383.
     */
    public static final int SKIN_ANATTA_BRIGHT_PUPIL = 4379;
    public static final int SKIN_ANATTA_CLEAR_PUPIL = 4380;
    public static final int SKIN_ANATTA_CLEAR_EYE = 4381;
    public static final int SKIN_SHARP_EYE = 4384;
    public static final int SKIN_TEXTURE_BLEND = 4385;
    // 美体
    public static final int BODY_SLIM = 4103;// 瘦身
    /**
     * Body keys form two runs: 4103 to 4105 sits between the face values 4101 and 4109, and 4162
     * to 4167 is declared out of numeric order.
     */
    public static final int BODY_SMALL_HEAD = 4104;// 小头
    public static final int BODY_LONG_LEG = 4105;// 长腿
    public static final int BODY_TENSILE_SHOULDER = 4167;// 拉伸肩部
    public static final int BODY_THIN_ARM = 4162;// 瘦手臂
    public static final int BODY_THIN_LEG = 4164;// 瘦大腿
    public static final int BODY_THIN_WAIST = 4163;// 瘦腰
    public static final int BODY_SLIM_HIP = 4166;// 瘦胯
    public static final int BODY_CHEST_ENLARGE = 4165;// 胸部放大
}
