package cache;

import java.lang.ref.Reference;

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
                Reference<?> ref = cache.referenceQueue.remove();
                BitmapStore.Entry entry = (BitmapStore.Entry) ref;
                cache.references.remove(entry);
                cache.store.entries.remove(entry.key, entry);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
