/*
 * Runnable that switches on c_3 to one of many deferred actions, with f and d as captured
 * operands. The general constructor stores its first argument in f and its second in d, and the
 * typed constructor sets them to match. Cases cover camera callback bookkeeping, capture-pipeline
 * post-processing, completing a future from an observable, switching an audio source's buffer
 * provider, applying player playback-info updates, DRM session setup, Firestore user changes and
 * resume tokens. The default runs a Callable into a result source. There is no case 11, so caseId
 * 11, like any other unlisted value, runs the default branch.
 */
package androidx.camera.camera2.internal;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.video.internal.AudioSource;
import androidx.camera.video.internal.BufferProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.util.Logger;
import com.google.protobuf.ByteString;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class k_2 implements Runnable {
    public final int c_3;
    public final Object f;
    public final Object d;

    public k_2(Object first, Object second, int caseId) {
        this.c_3 = caseId;
        this.f = first;
        this.d = second;
    }

    @Override
    public final void run() {
        switch (c_3) {
            case 0:
                q_2 source = (q_2) this.f;
                s.h_2 callback = (s.h_2) this.d;
                q_2.a_2 singleCallback = source.x;
                // The callback is removed from both collections a and b of source.x.
                singleCallback.a.remove(callback);
                singleCallback.b.remove(callback);
                return;
            case 1:
                ((s.h_2) this.d).c((CameraCaptureFailure) this.f);
                return;
            case 2:
                Surface surface = (Surface) this.f;
                SurfaceTexture texture = (SurfaceTexture) this.d;
                // The Surface is released first, then the SurfaceTexture.
                surface.release();
                texture.release();
                return;
            case 3:
                androidx.camera.core.c image = (androidx.camera.core.c) this.f;
                s.d0_2.a_2 callback2 = (s.d0_2.a_2) this.d;
                Objects.requireNonNull(image);
                callback2.a(image);
                return;
            case 4:
                androidx.camera.core.w_2 processor = (androidx.camera.core.w_2) this.f;
                androidx.camera.core.k0_2 imageProxy = (androidx.camera.core.k0_2) this.d;
                boolean isAborted;
                // The aborted flag is read under processor.h, but the image processing below runs
                // outside that lock.
                synchronized (processor.h) {
                    isAborted = processor.i;
                }
                if (!isAborted) {
                    // The single incoming image is wrapped with the tag bundle's first key and
                    // that key's capture id; for example, if the first key maps to 3, the bundle's
                    // capture id list is [3].
                    Size size = new Size(imageProxy.c(), imageProxy.b());
                    Objects.requireNonNull(processor.g);
                    String tagBundleKey = (String) processor.g.a().b().iterator().next();
                    int captureId = (Integer) processor.g.a().a(tagBundleKey);
                    androidx.camera.core.c1_2 singleImageProxy = new androidx.camera.core.c1_2(imageProxy, size, processor.g);
                    // processor.g is cleared once used, so a later image that arrives before it is
                    // set again fails the requireNonNull above.
                    processor.g = null;
                    androidx.camera.core.d1_2 imageProxyBundle = new androidx.camera.core.d1_2(Collections.singletonList(captureId), tagBundleKey);
                    imageProxyBundle.c(singleImageProxy);
                    try {
                        processor.b.d(imageProxyBundle);
                    } catch (Exception e) {
                        androidx.camera.core.n0_2.c("CaptureProcessorPipeline", app.codec.DecoderInfoProvider.newBuilderFrom("Post processing image failed! ").append(e.getMessage()).toString());
                    }
                }
                synchronized (processor.h) {
                    processor.j = false;
                }
                processor.e();
                return;
            case 5:
                s.u_2 future = (s.u_2) this.f;
                s.l0_2.a_2 callback3 = (s.l0_2.a_2) this.d;
                s.u_2<Object> unused = s.u_2.b;
                Objects.requireNonNull(future);
                Exception failure;
                try {
                    // Never thrown; only lets the checked exceptions below be caught.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The success path returns early; either checked exception is passed to
                    // onError instead.
                    callback3.a(future.a.c);
                    return;
                } catch (ExecutionException e) {
                    failure = e;
                } catch (InterruptedException e) {
                    failure = e;
                }
                callback3.onError(failure);
                return;
            case 6:
                s.h0_2 observable = (s.h0_2) this.f;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.d;
                s.h0_2.b_2 state = (s.h0_2.b_2) observable.a.getValue();
                // There are three outcomes: no value yet fails the completer, a value result sets
                // it, and an error result fails it with the stored throwable.
                if (state == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else if (state.a()) {
                    if (state.a()) {
                        completer.set(state.a);
                        return;
                    }
                    throw new IllegalStateException("Result contains an error. Does not contain a value.");
                } else {
                    Objects.requireNonNull(state.b);
                    completer.setException(state.b);
                    return;
                }
            case 7:
                AudioSource source2 = (AudioSource) this.f;
                BufferProvider bufferProvider = (BufferProvider) this.d;
                List<Integer> list = AudioSource.n;
                Objects.requireNonNull(source2);
                // Only CONFIGURED or STARTED sources switch, and only when the provider differs
                // from the current k. RELEASED is an error, and any other state ignores the
                // request.
                switch (source2.f) {
                    case CONFIGURED:
                    case STARTED:
                        if (source2.k != bufferProvider) {
                            source2.f(bufferProvider);
                            return;
                        }
                        return;
                    case RELEASED:
                        throw new AssertionError("AudioRecorder is released");
                    default:
                        return;
                }
            case 8:
                Map.Entry entry = (Map.Entry) this.f;
                BufferProvider.State state2 = (BufferProvider.State) this.d;
                ((s.l0_2.a_2) entry.getKey()).a(state2);
                return;
            case 9:
                com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2) this.f;
                com.google.android.exoplayer2.m_2.d_2 playbackInfoUpdate = (com.google.android.exoplayer2.m_2.d_2) this.d;
                // E is decremented by the update's c, and the timeline and position are applied
                // only when E reaches 0; for example, E=2 with c=1 leaves 1 and the update is
                // deferred.
                player.E -= playbackInfoUpdate.c;
                boolean timelineChanged = true;
                if (playbackInfoUpdate.d) {
                    // When d is set, e is kept in F, and G marks it as pending until an update is
                    // applied below.
                    player.F = playbackInfoUpdate.e;
                    player.G = true;
                }
                if (playbackInfoUpdate.f) {
                    player.H = playbackInfoUpdate.g;
                }
                if (player.E == 0) {
                    com.google.android.exoplayer2.d0_2 timeline = playbackInfoUpdate.b.timeline;
                    // Moving from a non-empty timeline to an empty one resets d0 to -1 and e0 to
                    // 0.
                    if (!player.c0.timeline.r() && timeline.r()) {
                        player.d0 = -1;
                        player.e0 = 0L;
                    }
                    if (!timeline.r()) {
                        // A non-empty timeline must be a CompositeTimeline with one child per
                        // entry of player.o; each child is copied into the matching entry's b.
                        List<com.google.android.exoplayer2.d0_2> timelines = Arrays.asList(((playback.CompositeTimeline) timeline).timelines);
                        cover.CoverUtils.require(timelines.size() == player.o.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((com.google.android.exoplayer2.k_2.d_2) player.o.get(i)).b = timelines.get(i);
                        }
                    }
                    boolean positionDiscontinuity = false;
                    // Long.MIN_VALUE + 1 is passed on unchanged when no discontinuity position is
                    // computed.
                    long discontinuityPositionMs = -9223372036854775807L;
                    if (player.G) {
                        // The same id with a requested position equal to the current one means
                        // nothing moved, so no discontinuity is reported.
                        if (playbackInfoUpdate.b.id.equals(player.c0.id) && playbackInfoUpdate.b.requestedPosition == player.c0.position) {
                            timelineChanged = false;
                        }
                        if (timelineChanged) {
                            if (!timeline.r() && !playbackInfoUpdate.b.id.isSecondary()) {
                                playback.PlayerHolder holder = playbackInfoUpdate.b;
                                media.SourceId id = holder.id;
                                long requestedPosition = holder.requestedPosition;
                                // player.n is filled from the timeline for id.key, and its p is
                                // added to the requested position; for example, 1000 + 500 gives
                                // 1500.
                                timeline.i(id.key, player.n);
                                discontinuityPositionMs = requestedPosition + player.n.p;
                            } else {
                                discontinuityPositionMs = playbackInfoUpdate.b.requestedPosition;
                            }
                        }
                        positionDiscontinuity = timelineChanged;
                    }
                    // G is cleared before a0 runs, so the pending flag is consumed by this one
                    // update.
                    player.G = false;
                    player.a0(playbackInfoUpdate.b, 1, player.H, false, positionDiscontinuity, player.F, discontinuityPositionMs, -1);
                    return;
                }
                return;
            case 10:
                DefaultDrmSessionManager.d_2 event = (DefaultDrmSessionManager.d_2) this.f;
                com.google.android.exoplayer2.n_2 format = (com.google.android.exoplayer2.n_2) this.d;
                DefaultDrmSessionManager manager = event.this$0;
                // A session is acquired only while manager.p is non-zero and event.f is unset; the
                // result is stored in event.d and the event is added to manager.n.
                if (manager.p != 0 && !event.f) {
                    Looper looper = manager.t;
                    Objects.requireNonNull(looper);
                    event.d = manager.e(looper, event.c, format, false);
                    event.this$0.n.add(event);
                    return;
                }
                return;
            case 12:
                com.google.firebase.firestore.core.g_2 firestoreClient = (com.google.firebase.firestore.core.g_2) this.f;
                auth.User user = (auth.User) this.d;
                boolean userChanged = true;
                navigation.GsonJsonConvert.assertState(firestoreClient.f != null, "SyncEngine not yet initialized");
                Logger.a("FirestoreClient", "Credential changed. Current user: %s", user.id);
                com.google.firebase.firestore.core.p_2 syncEngine = firestoreClient.f;
                // The work below the assignment depends on whether the user actually differs; the
                // same user can only trigger the stream restart at the end.
                if (syncEngine.m.equals(user)) {
                    userChanged = false;
                }
                syncEngine.m = user;
                if (userChanged) {
                    Iterator entries = syncEngine.k.entrySet().iterator();
                    while (entries.hasNext()) {
                        // Pending-write waiters are all failed with CANCELLED, and the map is then
                        // cleared.
                        for (rpc.ResultSource task : (List<rpc.ResultSource>) ((Map.Entry) entries.next()).getValue()) {
                            task.setError(new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", FirebaseFirestoreException.Code.CANCELLED));
                        }
                    }
                    syncEngine.k.clear();
                    com.google.firebase.firestore.local.a_2 localStore = syncEngine.a_5;
                    // Batches are read both before and after switching the local store to the new
                    // user, so the recalculated keys cover the writes of both users.
                    List<mutation.Batch> oldBatches = localStore.c.j();
                    localStore.b(user);
                    localStore.a.S("Start IndexManager", new androidx.appcompat.widget.d1_2(localStore, 7));
                    localStore.a.S("Start MutationQueue", new n2_2(localStore, 6));
                    List<mutation.Batch> newBatches = localStore.c.j();
                    com.google.firebase.database.collection.c keys = com.google.firebase.firestore.model.j_2.d;
                    Iterator batchLists = Arrays.asList(new List[]{oldBatches, newBatches}).iterator();
                    while (batchLists.hasNext()) {
                        Iterator batches = ((List) batchLists.next()).iterator();
                        while (batches.hasNext()) {
                            Iterator batchEntries = ((mutation.Batch) batches.next()).entries.iterator();
                            while (batchEntries.hasNext()) {
                                // c returns the set with the key added, and that set is reassigned
                                // each time, so duplicate keys across batches collapse.
                                keys = keys.c(((mutation.Entry) batchEntries.next()).key);
                            }
                        }
                    }
                    syncEngine.h(localStore.f.c(keys), null);
                }
                com.google.firebase.firestore.remote.e datastore = syncEngine.b;
                // When datastore.f is set, streams restart on any credential change, including the
                // same user.
                if (datastore.f) {
                    Logger.a("RemoteStore", "Restarting streams for new credential.");
                    datastore.e();
                    return;
                }
                return;
            case 13:
                com.google.firebase.firestore.local.a_2 localStore2 = (com.google.firebase.firestore.local.a_2) this.f;
                ByteString nextResumeToken = (ByteString) this.d;
                localStore2.c.d(nextResumeToken);
                return;
            default:
                rpc.ResultSource resultSource = (rpc.ResultSource) this.f;
                Callable<Object> callable = (Callable) this.d;
                try {
                    // On success the result is published. On failure the error is set on the
                    // result source and is also rethrown wrapped, so the executing thread sees it
                    // too.
                    resultSource.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    resultSource.setError(e);
                    throw new RuntimeException(e);
                }
        }
    }

    /**
     * Typed constructor for case 1: the failure goes in f and the callback in d, which is how case
     * 1 reads them.
     */
    public k_2(s.h_2 callback, CameraCaptureFailure failure) {
        this.c_3 = 1;
        this.d = callback;
        this.f = failure;
    }
}
