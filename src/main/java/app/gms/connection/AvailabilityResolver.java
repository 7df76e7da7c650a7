/*
 * Works out a client's availability code for its API version and remembers it per version. A
 * version is reported as 0 if it or any higher cached version was already 0. Only otherwise is the
 * strategy asked, and every computed answer is cached.
 */
package app.gms.connection;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.Objects;

import app.gms.common.AvailabilityStrategy;
import app.gms.common.DefaultAvailability;

public final class AvailabilityResolver {

    /**
     * Maps API version to availability result; -1 from get means the version is not cached yet.
     */
    public final SparseIntArray availabilityCache;

    public AvailabilityStrategy availabilityStrategy;

    public AvailabilityResolver() {
        DefaultAvailability defaultAvailability = DefaultAvailability.INSTANCE;
        this.availabilityCache = new SparseIntArray();
        this.availabilityStrategy = defaultAvailability;
    }

    /**
     * Returns 0 at once when client.i() is false. For example, with the cache holding {12: 0},
     * version 10 finds 12 above it with 0 and caches 0 under 10. Version 14 finds no higher key,
     * so the strategy decides.
     */
    public final int resolveAvailability(Context context, com.google.android.gms.common.api.a_2.f_2 client) {
        int defaultResult = 0;
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(client, "null reference");
        if (!client.i()) {
            return 0;
        }
        int apiVersion = client.j();
        int result = this.availabilityCache.get(apiVersion, -1);
        if (result == -1) {
            // A higher version already known to be available means this one is too
            int index = 0;
            while (true) {
                if (index < this.availabilityCache.size()) {
                    int availability = this.availabilityCache.keyAt(index);
                    if (availability > apiVersion && this.availabilityCache.get(availability) == 0) {
                        break;
                    }
                    index++;
                } else {
                    defaultResult = -1;
                    break;
                }
            }
            if (defaultResult == -1) {
                result = this.availabilityStrategy.getAvailability(context, apiVersion);
            } else {
                result = defaultResult;
            }
            this.availabilityCache.put(apiVersion, result);
            return result;
        }
        return result;
    }
}
