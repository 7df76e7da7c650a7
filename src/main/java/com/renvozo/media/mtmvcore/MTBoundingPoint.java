package com.renvozo.media.mtmvcore;

import android.graphics.PointF;

import androidx.annotation.Keep;

/** The four corners of a track on the canvas. */
@Keep
public class MTBoundingPoint {
    public PointF mTopLeft = new PointF();
    public PointF mTopRight = new PointF();
    public PointF mBottomLeft = new PointF();
    public PointF mBottomRight = new PointF();
}
