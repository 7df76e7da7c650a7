/*
 * Async transform on flash availability: TRUE chains a further future from i0.c using the owner's
 * f and c_3, while FALSE or null yields an already completed null future.
 */
package androidx.camera.camera2.internal;

import java.util.Objects;

public final class l0_2 implements futures.AsyncTransform {
    public final i0.c a;

    public l0_2(i0.c owner) {
        this.a = owner;
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture apply(Object input) {
        i0.c source = this.a;
        Boolean flashAvailable = (Boolean) input;
        Objects.requireNonNull(source);
        if (Boolean.TRUE.equals(flashAvailable)) {
            return i0.c(source.f, source.c_3, j0_2.d);
        }
        return futures.FutureUtils.completedFuture(null);
    }
}
