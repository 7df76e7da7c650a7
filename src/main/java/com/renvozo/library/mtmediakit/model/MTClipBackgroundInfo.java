/*
 * Records how a clip's canvas background is filled: none, color, blur or texture, together with a
 * color string, a blur value, a point and a texture path. The public setBackgroundWith methods
 * switch the mode and also reset the fields the new mode does not use, to "#00000000", (0,0) and
 * "". The type, color and texture setters are private, so those fields change only through those
 * mode methods. The blur value and the point also have their own public setters.
 */
package com.renvozo.library.mtmediakit.model;

import defaults.ClipBackgroundDefaults;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTMediaClipBackgroundType;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class MTClipBackgroundInfo implements Serializable {
    private static final long serialVersionUID = -2889179201026447636L;
    private MTMediaClipBackgroundType mBackgroundType = ClipBackgroundDefaults.DEFAULT_BACKGROUND_TYPE;
    /**
     * The unqualified PointF resolves to this package's own type. getBackgroundPoint converts it
     * to android.graphics.PointF.
     */
    private PointF mBackgroundPoint = new PointF(0, 0);
    private String mBackgroundColor = "#00000000";
    /**
     * 3 is also the value that setBackgroundWithBlur() applies, so a blur-mode object built either
     * way starts with the same blur value.
     */
    private float mBackgroundBlurValue = 3;
    private String mBackgroundTexture;

    public MTClipBackgroundInfo() {

    }

    private void setBackgroundColor(String backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    private void setBackgroundTexture(String backgroundTexture) {
        this.mBackgroundTexture = backgroundTexture;
    }

    private void setBackgroundType(MTMediaClipBackgroundType ptMediaBackgroundType) {
        this.mBackgroundType = ptMediaBackgroundType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MTClipBackgroundInfo that = (MTClipBackgroundInfo) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which stays
        // consistent with the boxed Float that hashCode uses.
        return Float.compare(that.mBackgroundBlurValue, mBackgroundBlurValue) == 0 &&
                mBackgroundType == that.mBackgroundType &&
                ObjectUtils.equalsNullSafe(mBackgroundPoint, that.mBackgroundPoint) &&
                ObjectUtils.equalsNullSafe(mBackgroundColor, that.mBackgroundColor) &&
                ObjectUtils.equalsNullSafe(mBackgroundTexture, that.mBackgroundTexture);
    }

    public float getBackgroundBlurValue() {
        return mBackgroundBlurValue;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public android.graphics.PointF getBackgroundPoint() {
        // The caller receives whatever to() produces from the stored point, not the stored object
        // itself.
        return mBackgroundPoint.to();
    }

    public String getBackgroundTexture() {
        return mBackgroundTexture;
    }

    /**
     * 获取背景的属性
     *
     * @return MTMediaClipBackgroundType
     */
    public MTMediaClipBackgroundType getBackgroundType() {
        return mBackgroundType;
    }

    @Override
    public int hashCode() {
        // The blur value is autoboxed to Float, and Arrays.hashCode gives null entries such as an
        // unset texture a hash of 0.
        return Arrays.hashCode(new Object[]{
                mBackgroundType,
                mBackgroundPoint,
                mBackgroundColor,
                mBackgroundBlurValue,
                mBackgroundTexture});
    }

    /**
     * Changes only the blur value and leaves the mode alone. Calling it while in COLOR mode keeps
     * COLOR.
     */
    public void setBackgroundBlurValue(float backgroundBlurValue) {
        this.mBackgroundBlurValue = backgroundBlurValue;
    }

    /**
     * Writes into the existing point and does not change the background type.
     */
    public void setBackgroundCorrdinatePoint(float x, float y) {
        this.mBackgroundPoint.x = x;
        this.mBackgroundPoint.y = y;
    }

    /**
     * <p>
     * setBackgroundWithBlur
     * <p>
     * Description:
     * <p>
     * 将画布背景设置为模糊模式，同时将clip的模糊值, 恢复默认值。
     * @see #setBackgroundWithBlur(float)
     */
    public void setBackgroundWithBlur() {
        setBackgroundWithBlur(3);
    }

    /**
     * <p>
     * setBackgroundWithBlur</p>
     * Description:
     * <p>
     * 将画布背景设置为模糊模式，同时将clip的模糊值改为blurValue。
     *
     * @param blurValue 模糊值
     */
    public void setBackgroundWithBlur(float blurValue) {
        // The texture becomes "" here, not null. A new object whose texture is still null is
        // therefore unequal to one that has passed through any of these mode methods, even if
        // their other fields match.
        setBackgroundType(MTMediaClipBackgroundType.BLUR);
        setBackgroundBlurValue(blurValue);
        setBackgroundColor("#00000000");
        setBackgroundCorrdinatePoint(0, 0);
        setBackgroundTexture("");
    }

    /**
     * setBackgroundWithColor</p>
     * Description:
     * <p>
     * 将画布背景设置为颜色模式，同时设置颜色值。
     *
     * @param backgroundColor 颜色参数
     */
    public void setBackgroundWithColor(String backgroundColor) {
        // Unlike blur mode, this mode does not reset the blur value. A value set earlier carries
        // over and still takes part in equals and hashCode.
        setBackgroundType(MTMediaClipBackgroundType.COLOR);
        setBackgroundColor(backgroundColor);
        setBackgroundCorrdinatePoint(0, 0);
        setBackgroundTexture("");
    }

    /**
     * <p>
     * setBackgroundWithNone
     * <p>
     * Description:
     * <p>
     * 将画布背景设为无背景模式。
     */
    public void setBackgroundWithNone() {
        // The blur value is kept here as well. Only the type, color, point and texture are reset.
        setBackgroundType(MTMediaClipBackgroundType.NONE);
        setBackgroundColor("#00000000");
        setBackgroundCorrdinatePoint(0, 0);
        setBackgroundTexture("");
    }

    /**
     * setBackgroundWithTexture</p>
     * Description:
     * <p>
     * 将画布背景设置为使用纹理的模式，同时设置纹理参数。
     *
     * @param backgroundTexture 纹理路径
     */
    public void setBackgroundWithTexture(String backgroundTexture) {
        // The given path is stored as is, including null. The color and point are cleared to their
        // neutral values.
        setBackgroundType(MTMediaClipBackgroundType.TEXTURE);
        setBackgroundColor("#00000000");
        setBackgroundCorrdinatePoint(0, 0);
        setBackgroundTexture(backgroundTexture);
    }
}
