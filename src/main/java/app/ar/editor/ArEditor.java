package app.ar.editor;

import androidx.core.util.Pools;

import app.ar.config.ArConfig;
import app.ar.effect.ArBaseEffect;
import app.editor.ClipUpdater;
import app.garsario.listener.PlayerListener;
import app.garsario.player.GarsaRioPlayer;
import app.pip.BaseEffect;
import app.pip.Effect;
import ar.context.ArContext;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds, finds and removes the AR effects (filters, stickers, text) of the media editor, and hands
 * the player's events and the track updates on to its listeners.
 */
public final class ArEditor implements PlayerListener {

    /** Told, on the main thread, of each track that the engine updated. */
    public interface TrackListener {
        void onTrackUpdate(int trackId, int operate, int what);
    }

    /** Told, on the main thread, that the effects need a refresh. */
    public interface EffectListener {
        void onEffectsRefresh();
    }

    public WeakReference<ClipUpdater> editorRef;
    public GarsaRioPlayer player;
    public MTMVTimeLine timeline;
    public ArContext arContext;
    public ArConfig arConfig;
    public TrackListener trackListener;
    public EffectListener effectListener;
    public Object eventListener;
    public PlayerListener playerListener;
    /** The listener that the editor unhooks from the player when it is destroyed. */
    public final PlayerListener destroyListener = this;
    public final Pools.SynchronizedPool<TrackEvent> trackEventPool = new Pools.SynchronizedPool<>(8);
    public final Pools.SynchronizedPool<RefreshEvent> refreshEventPool = new Pools.SynchronizedPool<>(8);

    public final class TrackEvent implements Runnable {
        public int trackId;
        public int operate;
        public int what;

        @Override
        public void run() {
            if (trackListener != null) {
                trackListener.onTrackUpdate(trackId, operate, what);
            }
            trackEventPool.release(this);
        }
    }

    public final class RefreshEvent implements Runnable {
        @Override
        public void run() {
            if (effectListener != null) {
                effectListener.onEffectsRefresh();
            }
            refreshEventPool.release(this);
        }
    }

    public boolean isDestroyed() {
        return editorRef == null || editorRef.get() == null;
    }

    /**
     * Stops listening to the player until the next data change hands it on again.
     */
    public void reset() {
        if (player != null) {
            player.eventHelper.listeners.remove(this);
        }
    }

    /**
     * Lays the effect on the timeline; a sticker's deferred model is applied once it is there.
     *
     * @return the effect's id, or -1 when it could not be added
     */
    public int addEffect(ArBaseEffect effect) {
        if (isDestroyed() || !editorRef.get().addEffect(effect)) {
            return -1;
        }
        if (effect.pendingRunnable != null) {
            effect.pendingRunnable.run();
            effect.pendingRunnable = null;
        }
        return effect.getTrackId();
    }

    public ArBaseEffect getAREffect(int effectId) {
        Effect effect = isDestroyed() ? null : editorRef.get().findEffectById(effectId);
        return effect instanceof ArBaseEffect ? (ArBaseEffect) effect : null;
    }

    public boolean removeEffect(int effectId) {
        return !isDestroyed() && editorRef.get().removeEffectByTrackId(effectId);
    }

    /**
     * @param refresh whether the timeline is laid out again at once
     */
    public boolean removeAREffect(int effectId, boolean refresh) {
        boolean removed = removeEffect(effectId);
        if (removed && refresh) {
            editorRef.get().onDestroy();
        }
        return removed;
    }

    public boolean removeCustomEffect(int effectId) {
        return removeEffect(effectId);
    }

    public void removeEffectsByTag(String tag) {
        if (!isDestroyed()) {
            editorRef.get().removeEffectsByTag(tag);
        }
    }

    public void clearEffects(String tag) {
        removeEffectsByTag(tag);
    }

    /**
     * The AR effects now on the timeline, in a list of their own.
     */
    public List<BaseEffect> copyEffects() {
        List<BaseEffect> effects = new ArrayList<>();
        if (!isDestroyed()) {
            for (Object effect : editorRef.get().effects) {
                if (effect instanceof ArBaseEffect) {
                    effects.add((BaseEffect) effect);
                }
            }
        }
        return effects;
    }

    @Override
    public void onPerformance() {
        if (playerListener != null) playerListener.onPerformance();
    }

    @Override
    public void onPlaybackTime(long positionMs, long durationMs, long startMs, long endMs) {
        if (playerListener != null) playerListener.onPlaybackTime(positionMs, durationMs, startMs, endMs);
    }

    @Override
    public void onPlayStateChanged() {
        if (playerListener != null) playerListener.onPlayStateChanged();
    }

    @Override
    public void onProgress(long positionMs, long durationMs) {
        if (playerListener != null) playerListener.onProgress(positionMs, durationMs);
    }

    @Override
    public void onPlayError() {
        if (playerListener != null) playerListener.onPlayError();
    }

    @Override
    public void onSaveError(int errorType, int errorCode) {
        if (playerListener != null) playerListener.onSaveError(errorType, errorCode);
    }

    @Override
    public void onSaveCancel() {
        if (playerListener != null) playerListener.onSaveCancel();
    }

    @Override
    public void onSaveComplete(String path) {
        if (playerListener != null) playerListener.onSaveComplete(path);
    }

    @Override
    public void onPlayerStatusChanged(MTMediaPlayerStatus status) {
        if (playerListener != null) playerListener.onPlayerStatusChanged(status);
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        if (playerListener != null) playerListener.onViewSizeChanged(width, height);
    }

    @Override
    public void onVolumeChanged() {
        if (playerListener != null) playerListener.onVolumeChanged();
    }

    @Override
    public void onTimeUpdate(long currentMs, long totalMs) {
        if (playerListener != null) playerListener.onTimeUpdate(currentMs, totalMs);
    }

    @Override
    public void onRefresh() {
        if (playerListener != null) playerListener.onRefresh();
    }

    @Override
    public void onSeekComplete() {
        if (playerListener != null) playerListener.onSeekComplete();
    }
}
