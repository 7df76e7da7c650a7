/*
 * Constants used with the native renderer: a scale-type enum that
 * MTFilterGLRender.setFilterScaleType maps to codes 0 to 4, integer filter ids, and uniform value
 * type codes. The ids and codes are public static ints that are not final, so any code can
 * reassign them at runtime and change what later callers read.
 */
package com.renvozo.core;

public class MTFilterType {

    /**
     * setFilterScaleType switches on these names rather than on ordinal, so reordering them does
     * not change the codes it sends.
     */
    public enum MTFilterScaleType{
        Filter_Scale_NO,
        Filter_Scale_4_3,
        Filter_Scale_16_9,
        Filter_Scale_1_1,
        Filter_Scale_Other
    }

    /**
     * The ids are not in numeric order: 1000 follows 1001, and the 109x and 1060 groups sit among
     * the 11xx values, so look them up by name rather than position.
     */
    public static int Filter_None = 0;
    public static int Filter_Mapy = 1001;
    public static int Filter_Old =  1000;
    public static int Filter_AB = 1002;
    public static int Filter_AB_Mask = 1003;
    public static int Filter_Gaussian = 1004;
    public static int Filter_MeiYan = 1005;
    public static int Filter_BlurAlong = 1006;
    public static int Filter_DarkCorner = 1007;
    public static int Filter_MeiYan_Normal = 1008;
    public static int Filter_MeiYan_Anatta = 1009;
    public static int Filter_SoftHair = 1010;
    public static int Filter_NewDrawArray = 1011;

    public static int Filter_AB_Subbrush = 1100;
    public static int Filter_AB_Glitter = 1101;
    public static int Filter_AB_Paint = 1102;
    public static int Filter_AB_RedEyes = 1103;
    public static int Filter_AB_Particle_Noise = 1104;
    public static int Filter_AB_ToneCurve = 1105;

    public static int Filter_Partynow_NoiseColorOffset = 1060;

    public static int Filter_AB_InkWorkC1 = 1106;
    public static int Filter_AB_InkWorkH8 = 1107;
    public static int Filter_AB_InkWorkL6 = 1108;
    public static int Filter_AB_InkWorkR5 = 1109;
    public static int Filter_AB_InkWorkO1 = 1110;
    public static int Filter_AB_InkWorkT1 = 1111;

    public static int Filter_Slider = 1099;
    public static int Filter_BokehBlur = 1098;
    public static int Filter_BlurAlongV2 = 1097;
    public static int Filter_Noise = 1095;
    public static int Filter_Dispersion = 1096;

    public static int Filter_DetailsFilter = 1202;

    /**
     * Type codes for uniform values; uvt_FLOAT (1) is the type that changeUniformValue(String,
     * float) sends.
     */
    public static int uvt_INT = 2;
    public static int uvt_FLOAT = 1;
    public static int uvt_VECT2 = 32;
    public static int uvt_VECT3 = 33;
    public static int uvt_VECT4 = 34;
    public static int uvt_FLOAT_ARRAY = 11;
    public static int uvt_INT_ARRAY = 22;

    public static int uvt_MAT2 = 42;
    public static int uvt_MAT3 = 43;
    public static int uvt_MAT4 = 44;

}
