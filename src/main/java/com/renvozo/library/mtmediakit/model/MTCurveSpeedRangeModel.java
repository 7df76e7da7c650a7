package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

/** One range of a speed curve: file times startTime..endTime, speed going linearly from startSpeed to endSpeed. */
@Keep
public class MTCurveSpeedRangeModel {
    public long startTime;
    public long endTime;
    public float startSpeed;
    public float endSpeed;
    public int audioTimescaleMode;

    public MTCurveSpeedRangeModel(long startTime, long endTime, float startSpeed, float endSpeed, int audioTimescaleMode) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startSpeed = startSpeed;
        this.endSpeed = endSpeed;
        this.audioTimescaleMode = audioTimescaleMode;
    }

    /** Speed at file time t of this range. */
    public double speedAt(long t) {
        long len = endTime - startTime;
        return len <= 0 ? startSpeed : startSpeed + (endSpeed - startSpeed) * (double) (t - startTime) / len;
    }

    /** Play time of file times startTime..t: the integral of 1 / speed. */
    public double playTimeTo(long t) {
        double k = slope();
        return k == 0 ? (t - startTime) / (double) startSpeed : Math.log(speedAt(t) / startSpeed) / k;
    }

    /** File time reached after playing for r from startTime. */
    public long fileTimeAfter(double r) {
        double k = slope();
        return startTime + (long) (k == 0 ? r * startSpeed : startSpeed * (Math.exp(k * r) - 1) / k);
    }

    private double slope() {
        long len = endTime - startTime;
        return len <= 0 ? 0 : (endSpeed - startSpeed) / (double) len;
    }
}
