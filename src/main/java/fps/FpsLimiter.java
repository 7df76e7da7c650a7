package fps;

/**
 * The clock of the render thread's frame limiter, in nanoseconds: the frame interval, the time
 * gathered since the last frame, and whether the next frame only restarts the clock.
 */
public final class FpsLimiter {
    public float frameInterval = 1000000000.0f / 30;
    public long accumulatedTime;
    public long currentTime;
    public long lastTime;
    public boolean needsReset = true;
}
