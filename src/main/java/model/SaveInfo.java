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
    public final Options options = new Options();

    /** How a save is checked once it ends. */
    public static final class Options {
        /** Parse the written file and count the save done only when it holds the whole duration. */
        public boolean verifyCompleteness;
    }

    public void reset() {
        path = null;
        startTime = 0L;
        beginTime = 0L;
        prepareTime = 0L;
        duration = 0L;
    }
}
