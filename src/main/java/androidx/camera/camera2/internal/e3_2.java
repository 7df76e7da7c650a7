/*
 * A single class whose int c_3 picks a behavior, with seven shared instances for codes 0 to 6. It
 * implements several callback interfaces, and only e(Bundle) branches on c_3. Code 1 rebuilds a
 * clipping configuration from a Bundle, and every other code rebuilds a rating chosen by its
 * stored type. The other methods work the same on every instance: one calls a() on the consumed
 * object, one turns a failed RPC task into a Firestore exception, one supplies a single container
 * extractor, and one filters ID3-style frame ids.
 */
package androidx.camera.camera2.internal;

import android.os.Bundle;

import com.google.android.exoplayer2.q_2.c;
import com.google.android.exoplayer2.q_2.d_2;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.codec.CollectionHelpers;
import clock.FrameClockListener;
import container.ContainerExtractor;
import event.EventConsumer;
import extractor.Extractor;
import extractor.ExtractorFactory;
import firestore.util.FirestoreUtils;
import metadata.MetadataParser;
import rpc.RpcCall;
import rpc.RpcInterceptor;
import tagging.TagFrameDecoder;
import util.CoverUtils;

import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

public final class e3_2 implements FrameClockListener, com.google.android.exoplayer2.f_2.a_2, EventConsumer, MetadataParser.FrameFilter, ExtractorFactory, RpcInterceptor {
    public static final e3_2 d;
    public static final e3_2 f;
    public static final e3_2 g;
    public static final e3_2 p;
    public static final e3_2 t;
    public static final e3_2 u;
    public static final e3_2 v;
    /**
     * Read only by e(Bundle); accept, b, d and h behave the same for every code.
     */
    public final int c_3;

    static {
        d = new e3_2(0);
        f = new e3_2(1);
        g = new e3_2(2);
        p = new e3_2(3);
        t = new e3_2(4);
        u = new e3_2(5);
        v = new e3_2(6);
    }

    public e3_2(int type) {
        this.c_3 = type;
    }

    @Override
    public final void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.c.a_2) obj).a();
    }

    @Override
    public final Object b(RpcCall task) {
        e3_2 continuation = FirestoreUtils.CONTINUATION;
        // A successful task returns its result cast to Void, which can only be null.
        if (task.isSuccessful()) {
            return (Void) task.getResult();
        }
        Throwable error = task.getException();
        // gRPC exceptions of both kinds are mapped from their Status to a Firestore exception, so
        // callers see one exception type; any other error passes through unchanged.
        if (error instanceof StatusException) {
            Status status = ((StatusException) error).getStatus();
            error = FirestoreUtils.exceptionFromStatus(status);
        } else if (error instanceof StatusRuntimeException) {
            Status status = ((StatusRuntimeException) error).getStatus();
            error = FirestoreUtils.exceptionFromStatus(status);
        }
        // Errors that are already Firestore exceptions are rethrown as is; anything else is
        // wrapped with code UNKNOWN, keeping the original as the cause.
        if (error instanceof FirebaseFirestoreException) {
            // sneakyThrow throws inside itself, so the throw here only satisfies the compiler and
            // is never reached.
            throw sneakyThrow(error);
        }
        throw sneakyThrow(new FirebaseFirestoreException(error.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, error));
    }

    @Override
    public final Extractor[] d() {
        // A new array and extractor are made on every call, so callers never share an instance.
        return new Extractor[]{new ContainerExtractor()};
    }

    @Override
    public final boolean h(int version, int first, int second, int third, int fourth) {
        e3_2 frameFilter = TagFrameDecoder.FRAME_FILTER;
        // Character codes of COMM and MLLT; the fourth one is ignored for version 2.
        if ((first == 67 && second == 79 && third == 77 && (fourth == 77 || version == 2)) || (first == 77 && second == 76 && third == 76 && (fourth == 84 || version == 2))) {
            // Example: version 2 with codes 67, 79, 77 and a fourth code of 0 is accepted, while
            // version 3 with the same codes needs a fourth code of 77.
            return true;
        }
        return false;
    }

    @Override
    public final com.google.android.exoplayer2.f_2 e(Bundle bundle) {
        switch (this.c_3) {
            case 1:
                e3_2 creator = c.t;
                c.a_2 builder = new c.a_2();
                // Start defaults to 0 when absent and is passed to checkArgument as the condition
                // start >= 0.
                long startPosition = bundle.getLong(c.a(0), 0);
                boolean valid = true;
                CoverUtils.checkArgument(startPosition >= 0);
                builder.a = startPosition;
                // Long.MIN_VALUE marks an unset end and passes; any other negative end fails, so
                // -5 makes valid false while the default does not.
                long endPosition = bundle.getLong(c.a(1), Long.MIN_VALUE);
                if (endPosition != Long.MIN_VALUE && endPosition < 0) {
                    valid = false;
                }
                CoverUtils.checkArgument(valid);
                builder.b = endPosition;
                // The three flags default to false when their keys are missing.
                builder.c = bundle.getBoolean(c.a(2), false);
                builder.d = bundle.getBoolean(c.a(3), false);
                builder.e = bundle.getBoolean(c.a(4), false);
                return new d_2(builder);
            default:
                e3_2 ratingCreator = com.google.android.exoplayer2.y_2.c_3;
                // The type is read under key "0", the base-36 form of 0; a missing key gives -1,
                // which matches no branch and reaches the exception.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                if (ratingType == 0) {
                    return com.google.android.exoplayer2.o_2.g.e(bundle);
                }
                if (ratingType == 1) {
                    return com.google.android.exoplayer2.u_2.f.e(bundle);
                }
                if (ratingType == 2) {
                    return com.google.android.exoplayer2.a0_2.g.e(bundle);
                }
                if (ratingType == 3) {
                    return com.google.android.exoplayer2.c0_2.g.e(bundle);
                }
                // Types outside 0 to 3 throw, and the message carries the bad value.
                throw new IllegalArgumentException(CollectionHelpers.concatInt("Unknown RatingType: ", ratingType));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
