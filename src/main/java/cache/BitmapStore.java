/*
 * Maps tokens to bitmaps through weak entries that share the cache's reference queue. Each entry
 * is also kept in the cache's references set until ReferenceCleaner drops it.
 */
package cache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmaps by token, held weakly: a bitmap nobody else holds may be collected and is then missed.
 */
public final class BitmapStore {
    private final BitmapCache cache;
    final ConcurrentHashMap<Object, Entry> entries = new ConcurrentHashMap<>();

    public BitmapStore(BitmapCache cache) {
        this.cache = cache;
    }

    public Object get(Object key) {
        Entry entry = entries.get(key);
        // If an entry's bitmap was collected, this returns null, just like a miss.
        return entry == null ? null : entry.get();
    }

    public void put(Object key, Bitmap bitmap) {
        Entry entry = new Entry(key, bitmap, cache.referenceQueue);
        cache.references.add(entry);
        // Replacing a key drops the old entry from the references set. The cleaner's two-argument
        // remove then leaves the new entry alone.
        Entry old = entries.put(key, entry);
        if (old != null) {
            cache.references.remove(old);
        }
    }

    /**
     * Holds on to the key so that the cleaner can find the map slot after the bitmap is gone.
     */
    static final class Entry extends WeakReference<Bitmap> {
        final Object key;

        Entry(Object key, Bitmap bitmap, ReferenceQueue<Bitmap> queue) {
            super(bitmap, queue);
            this.key = key;
        }
    }
}
