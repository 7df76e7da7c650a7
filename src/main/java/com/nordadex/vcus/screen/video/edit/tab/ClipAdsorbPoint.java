/*
 * Marks a clip point on the timeline by its time and scroll offset. It tests whether a scroll
 * position falls within the timeline's adsorb range of that point.
 */
package com.nordadex.vcus.screen.video.edit.tab;

import android.view.Gravity;

import com.nordadex.vcus.widget.timline.StudioTimelineView;

public final class ClipAdsorbPoint {

    public long time;
    public int scrollX;
    public int gravity;

    public ClipAdsorbPoint(long time, int scrollX) {
        this.time = time;
        this.scrollX = scrollX;
        gravity = Gravity.START;
    }

    public boolean isAdsorbedAt(int scrollX, int gravity) {
        // Each check stores the caller's gravity, even when it returns false.
        this.gravity = gravity;
        // Inclusive window of half-width getAdsorbValue(). With scrollX 500 and a value of 20,
        // positions 480 through 520 match.
        return (this.scrollX - StudioTimelineView.Companion.getAdsorbValue() <= scrollX)
                && (this.scrollX + StudioTimelineView.Companion.getAdsorbValue() >= scrollX);
    }

    /**
     * Only time and scrollX count for equality and hashing. Gravity is ignored, so it can change
     * without altering equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClipAdsorbPoint)) return false;

        ClipAdsorbPoint other = (ClipAdsorbPoint) o;

        if (time != other.time) return false;
        return scrollX == other.scrollX;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        hashCode = 31 * hashCode + Long.hashCode(time);
        hashCode = 31 * hashCode + Integer.hashCode(scrollX);
        return hashCode;
    }

    @Override
    public String toString() {
        return "ClipAdsorbPoint(" +
                "time=" + time +
                ", scrollX=" + scrollX +
                ')';
    }
}
