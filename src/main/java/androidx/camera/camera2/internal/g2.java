/*
 * A Runnable whose kind picks one of several deferred tasks to run with the target object. The
 * tasks hand a processing session's field to h_2.a, run an AudioSource step, create two SQLite
 * tables for a Firestore schema, or cancel a player save and notify listeners. The target is cast
 * to the type its kind expects, so a mismatched pair throws ClassCastException when run.
 */
package androidx.camera.camera2.internal;

import androidx.camera.video.internal.AudioSource;

import com.renvozo.library.mtmediakit.core.MTMediaStatus;

import app.garsario.listener.PlayerListener;
import app.garsario.player.PlayerEventHelper;
import logging.LogHelper;

import java.util.ArrayList;

public final class g2 implements Runnable {
    public final int c_3;
    public final Object d;

    public g2(Object target, int kind) {
        this.c_3 = kind;
        this.d = target;
    }

    @Override
    public final void run() {
        switch (this.c_3) {
            case 0:
                androidx.camera.core.impl.h_2.a(((ProcessingCaptureSession) this.d).f);
                return;
            case 2:
                AudioSource.a((AudioSource) this.d);
                return;
            case 3: {
                com.google.firebase.firestore.local.n_2 schema = (com.google.firebase.firestore.local.n_2) this.d;
                // The bundles and named_queries tables are created one after the other on the
                // schema's database; execSQL fails if either table already exists.
                schema.a.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)");
                schema.a.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
                return;
            }
            // Kind 1 and any value other than 0, 2 and 3 land here.
            default: {
                PlayerEventHelper helper = (PlayerEventHelper) this.d;
                // A detached helper does nothing: no save is cancelled and no listener is told.
                if (!helper.isDetached()) {
                    LogHelper.log("EventHelper", "notifyOnPlayerSaveCancel");
                    helper.player.cancelSave();
                    // The status changes to PREVIEW only when the helper is not already in
                    // preview; then each listener gets onSaveCancel.
                    if (!helper.isInPreview()) {
                        helper.player.statusManager.setStatus(MTMediaStatus.PREVIEW);
                    }
                    for (PlayerListener listener : (ArrayList<PlayerListener>) helper.listeners) {
                        listener.onSaveCancel();
                    }
                }
                return;
            }
        }
    }
}
