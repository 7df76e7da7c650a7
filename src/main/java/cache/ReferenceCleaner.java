/*
 * A daemon thread that waits on the cache's reference queue and removes each collected entry. An
 * interrupt ends the thread.
 */
package cache;

/**
 * Drops from the store the entries whose bitmaps were collected.
 */
public final class ReferenceCleaner extends Thread {
    private final BitmapCache cache;

    public ReferenceCleaner(BitmapCache cache) {
        super("BitmapCacheCleaner");
        this.cache = cache;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                BitmapStore.Entry entry = (BitmapStore.Entry) cache.referenceQueue.remove();
                cache.references.remove(entry);
                // Removes the entry only if the slot still holds it, so a newer put for the same
                // key survives.
                cache.store.entries.remove(entry.key, entry);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
