package model;

/**
 * The output path and timings of the save in progress.
 */
public final class SaveInfo {
    public String path;
    public long startTime;
    public long beginTime;
    public long prepareTime;
    public long duration;

    public void reset() {
        path = null;
        startTime = 0L;
        beginTime = 0L;
        prepareTime = 0L;
        duration = 0L;
    }
}
