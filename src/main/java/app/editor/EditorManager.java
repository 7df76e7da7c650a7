package app.editor;

import android.content.Context;

import app.garsario.player.GarsaRioPlayer;
import app.lifecycle.QueuedTask;
import app.log.AppLogger;

import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the one editor of the process, its core application, its status and the callbacks and
 * queued tasks that are told of its life.
 */
public final class EditorManager implements MTMVCoreApplication.ApplicationListener {
    private static EditorManager instance;

    public Context appContext;
    public MTMVCoreApplication coreApplication;
    public ClipUpdater editor;
    public MTMediaStatus status = MTMediaStatus.NONE;
    public final ArrayList<EditorCallback> callbacks = new ArrayList<>();
    public final ArrayList<QueuedTask> tasks = new ArrayList<>();

    public static synchronized EditorManager getInstance() {
        if (instance == null) {
            instance = new EditorManager();
            instance.editor = new ClipUpdater();
            // The helper finds its editor through the manager, so it is made once the editor is set.
            instance.editor.init(new MTEditHelper());
        }
        return instance;
    }

    public WeakReference<ClipUpdater> getEditorRef() {
        return new WeakReference<>(editor);
    }

    /**
     * True when the status is one of the given ones; a mismatch is logged when log is set.
     */
    public boolean checkStatus(boolean log, MTMediaStatus... statuses) {
        for (MTMediaStatus s : statuses) {
            if (s == status) {
                return true;
            }
        }
        if (log) {
            AppLogger.warn("MTMediaManager", "status is " + status + ", expected " + Arrays.toString(statuses));
        }
        return false;
    }

    public void setStatus(MTMediaStatus status) {
        AppLogger.info("MTMediaManager", "status " + this.status + " -> " + status);
        this.status = status;
    }

    /**
     * The core is ready: the editor (a new one after a shutdown) gets its application and a player on
     * the core's player.
     */
    public void onInitManagerDone() {
        // A shut-down studio let go of its editor; the next one gets a new editor.
        if (editor == null) {
            editor = new ClipUpdater();
            editor.init(new MTEditHelper());
        }
        editor.application = coreApplication;
        editor.setPlayer(new GarsaRioPlayer(this, editor, coreApplication.getWeakRefPlayer().get()));
        setStatus(MTMediaStatus.CREATE);
    }
}
