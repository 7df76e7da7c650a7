/*
 * Integer constants naming formula families; they are plain ints rather than an enum, so nothing
 * here stops an unlisted int from being passed where a family is expected.
 */
package com.renvozo.media.mtmvcore.formula;

public class MTFormulaType {
    public static final int kMTFormulaNONE = 0;
    public static final int kMTFormulaFilter = 1;
    public static final int kMTFormulaTransition = 2;       // 转场
    public static final int kMTFormulaScene = 3;            // 场景
    public static final int kMTFormulaBubble = 4;           // 气泡
    public static final int kMTFormulaBorder = 5;           // 边框
    public static final int kMTFormulaMusic = 6;
    public static final int kMTFormulaMedia = 7;
    public static final int kMTFormulaBeautyFaceLift = 8;   // 美型点
    public static final int kMTFormulaMakeUp = 9;           // 美妆
    public static final int kMTFormulaBeautySkin = 10;      // 美肤
    public static final int kMTFormulaAttribs = 11;         // 属性
    public static final int kMTFormulaPIP = 12;             // 画中画
    public static final int kMTFormulaBackground = 13;      // 背景
    public static final int kMTFormulaColor = 14;           // 颜色
    /**
     * The values jump from 14 to 41 here, so code that loops over or indexes by these values
     * cannot assume one contiguous range.
     */
    public static final int kMTFormulaBubbleText = 41;      // 文字气泡
    public static final int kMTFormulaBubbleCustom = 42;    // 定制化气泡
    public static final int kMTFormulaBubbleFrame = 43;     // 帧气泡
    public static final int kMTFormulaBubbleAR = 44;        // AR气泡
    public static final int kMTFormulaMusicSoundEffect = 45;// 音效
    public static final int kMTFormulaMusicEffect = 46;     // 音乐特效
}
