/*
 * Describes a quadrilateral by four corner points, each held as an x/y ratio of the frame, plus a
 * long tag. Each setter writes into the existing PointF and returns this, so setters can be
 * chained. equals and hashCode compare the tag and all four corners exactly. isEmpty, by contrast,
 * uses MathUtils.approxEquals and ignores the tag.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;
import app.serialize.MathUtils;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class MTBorder implements Serializable {

    /**
     * The tag takes part in equals and hashCode, so two borders with the same corners but
     * different tags are unequal.
     */
    public long mTag;

    // 以下是四个坐标 <x,y>
    public android.graphics.PointF topLeftRatio = new android.graphics.PointF();
    public android.graphics.PointF bottomLeftRatio = new android.graphics.PointF();
    public android.graphics.PointF topRightRatio = new android.graphics.PointF();
    public android.graphics.PointF bottomRightRatio = new android.graphics.PointF();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MTBorder border = (MTBorder) o;
        // PointF.equals compares exact float values, so two borders that both report isEmpty can
        // still be unequal, for example when one corner is a tiny nonzero value.
        return mTag == border.mTag &&
                topLeftRatio.equals(border.topLeftRatio) &&
                bottomLeftRatio.equals(border.bottomLeftRatio) &&
                topRightRatio.equals(border.topRightRatio) &&
                bottomRightRatio.equals(border.bottomRightRatio);
    }

    public long getTag() {
        return mTag;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps equal borders hashing
        // alike.
        return Objects.hash(mTag, topLeftRatio, bottomLeftRatio, topRightRatio, bottomRightRatio);
    }

    /**
     * A new border counts as empty because each PointF starts at (0,0). Because the tag is
     * ignored, a border with a nonzero tag but all corners at zero still counts as empty.
     */
    public boolean isEmpty() {
        // True only when MathUtils.approxEquals holds against 0 for all eight coordinates.
        return MathUtils.approxEquals(topLeftRatio.x, 0) && MathUtils.approxEquals(topLeftRatio.y, 0) &&
                MathUtils.approxEquals(bottomLeftRatio.x, 0) && MathUtils.approxEquals(bottomLeftRatio.y, 0) &&
                MathUtils.approxEquals(topRightRatio.x, 0) && MathUtils.approxEquals(topRightRatio.y, 0) &&
                MathUtils.approxEquals(bottomRightRatio.x, 0) && MathUtils.approxEquals(bottomRightRatio.y, 0);
    }

    /**
     * 设置左下角在画面中的比率坐标。
     *
     * @param bottomLeftRatioX x方向的比率坐标
     * @param bottomLeftRatioY y方向的比率坐标
     *
     * @return {@link MTBorder}本身
     */
    public MTBorder setBottomLeftRatio(float bottomLeftRatioX, float bottomLeftRatioY) {
        // The PointF object is mutated in place rather than replaced. Any reference to
        // bottomLeftRatio held elsewhere sees the new values.
        this.bottomLeftRatio.set(bottomLeftRatioX, bottomLeftRatioY);
        return this;
    }

    /**
     * 设置右下角在画面中的比率坐标。
     *
     * @param bottomRightRatioX x方向的比率坐标
     * @param bottomRightRatioY y方向的比率坐标
     *
     * @return {@link MTBorder}本身
     */
    public MTBorder setBottomRightRatio(float bottomRightRatioX, float bottomRightRatioY) {
        this.bottomRightRatio.set(bottomRightRatioX, bottomRightRatioY);
        return this;
    }

    public void setTag(long tag) {
        mTag = tag;
    }

    /**
     * 设置左上角在画面中的比率坐标。
     *
     * @param topLeftRatioX x方向的比率坐标
     * @param topLeftRatioY y方向的比率坐标
     *
     * @return {@link MTBorder}本身
     */
    public MTBorder setTopLeftRatio(float topLeftRatioX, float topLeftRatioY) {
        this.topLeftRatio.set(topLeftRatioX, topLeftRatioY);
        return this;
    }

    /**
     * 设置右上角在画面中的比率坐标。
     *
     * @param topRightRatioX x方向的比率坐标
     * @param topRightRatioY y方向的比率坐标
     *
     * @return {@link MTBorder}本身
     */
    public MTBorder setTopRightRatio(float topRightRatioX, float topRightRatioY) {
        this.topRightRatio.set(topRightRatioX, topRightRatioY);
        return this;
    }
}
