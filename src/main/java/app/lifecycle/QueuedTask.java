package app.lifecycle;

/**
 * A task queued on the player that is released with the editor.
 */
public interface QueuedTask {
    void release();
}
