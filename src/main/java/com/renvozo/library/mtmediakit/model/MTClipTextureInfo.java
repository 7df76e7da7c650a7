/*
 * Holds a clip texture's width and height, both 1.0 by default, and a coordinate point at (0,0).
 * The getters return new arrays, so callers cannot change the stored values through them. equals
 * and hashCode cover all three fields.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.utils.ObjectUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Clip纹理信息，包括宽、高和坐标点。
 */

@Keep
public class MTClipTextureInfo implements Serializable {
    private static final long serialVersionUID = 2511440287833896181L;
    /**
     * Width and height are public and can be written directly, bypassing the setters; no range is
     * enforced on either path.
     */
    public float mWidth = 1.0f;
    public float mHeight = 1.0f;
    /**
     * This is the package's own PointF. It can be reached only through the coordinate setter and
     * the array getter.
     */
    private PointF mPoint = new PointF(0, 0);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MTClipTextureInfo that = (MTClipTextureInfo) o;
        return Float.compare(that.mWidth, mWidth) == 0 &&
                Float.compare(that.mHeight, mHeight) == 0 &&
                ObjectUtils.equalsNullSafe(mPoint, that.mPoint);
    }

    /**
     * Returns a new two-element array each call, [x, y], so changing the array does not change
     * this object.
     */
    public float[] getTextureCorrdinatePoint() {
        return new float[]{mPoint.x, mPoint.y};
    }

    /**
     * 获取Clip的高度
     *
     * @return 当前片段的高度
     */
    public float getTextureHeight() {
        return this.mHeight;
    }

    /**
     * <p>
     * getTextureSize</p>
     * Description:
     * <p>
     * 获取Clip的宽高信息。
     *
     * @return 当前片段的宽高信息数组，0为宽度，1为高度
     */
    public float[] getTextureSize() {
        // Returns a new two-element array, [width, height].
        return new float[]{this.mWidth, this.mHeight};
    }

    /**
     * 获取Clip的宽度
     *
     * @return 当前片段的宽度
     */
    public float getTextureWidth() {
        return this.mWidth;
    }

    @Override
    public int hashCode() {
        // Boxes the floats to Float, which matches the Float.compare checks in equals.
        return Arrays.hashCode(new Object[]{
                mWidth,
                mHeight,
                mPoint});
    }

    /**
     * 设置Clip的宽、高和坐标点
     *
     * @param width        宽度
     * @param height       高度
     * @param widthOffset  坐标点的x
     * @param heightOffset 坐标点的y
     */
    public void setTexture(float width, float height, float widthOffset, float heightOffset) {
        // Has the same effect as setTextureSize followed by setTextureCorrdinatePoint.
        setTextureWidth(width);
        setTextureHeight(height);
        setTextureCorrdinatePoint(widthOffset, heightOffset);
    }

    public void setTextureCorrdinatePoint(float x, float y) {
        this.mPoint.x = x;
        this.mPoint.y = y;
    }

    /**
     * 设置Clip的高度。
     *
     * @param height Clip的高度。
     */
    public void setTextureHeight(float height) {
        this.mHeight = height;
    }

    /**
     * 设置Clip的宽和高。
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setTextureSize(float width, float height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * 设置Clip的宽度。
     *
     * @param width Clip的宽度。
     */
    public void setTextureWidth(float width) {
        this.mWidth = width;
    }
}
