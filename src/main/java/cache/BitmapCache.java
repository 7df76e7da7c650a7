package cache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * The shared cache of rendered text bitmaps: the store holds them weakly, and the cleaner drops
 * the entries of bitmaps that were collected.
 */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    public BitmapStore store;
    public Set<BitmapStore.Entry> references;
    public ReferenceQueue<Bitmap> referenceQueue;
    public ReferenceCleaner cleaner;

    public static BitmapCache getInstance() {
        return INSTANCE;
    }
}
