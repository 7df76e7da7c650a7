/*
 * An immutable pair of int width and height. equals is not overridden, so two instances compare by
 * identity.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

@Keep
public class MTRatioSize {
    private final int mWidth;
    private final int mHeight;

    @Override
    public String toString() {
        // For width 16 and height 9 this builds "MTRatioSize{mWidth=16, mHeight=9}".
        StringBuilder builder = new StringBuilder();
        builder.append("MTRatioSize{");
        builder.append("mWidth=").append(mWidth);
        builder.append(", mHeight=").append(mHeight);
        builder.append('}');
        return builder.toString();
    }

    public MTRatioSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }


}
