/*
 * A lazily created singleton that receives editor lifecycle, timeline, track and effect callbacks
 * and relays them to the AR editor, timeline editor and animation editor it holds. Those public
 * fields must be assigned before onDataChanged, onTimelineChanged or onTrackUpdate run, since
 * those methods throw otherwise. onDataChanged and onTimelineChanged push the same player and
 * timeline into all three editors. onEffectUpdate copies keyframe changes from a clip or pip
 * effect onto the AR filter and text effects bound to it. onTrackUpdate posts pooled events on
 * EventBus. onPause tears down animations, listeners and config, and onRelease then drops the
 * editor references.
 */
package ar.beldarex;

import app.ar.animation.ArAnimationEditor;
import app.ar.config.ArConfig;
import app.ar.editor.ArEditor;
import app.ar.effect.ArBaseEffect;
import app.ar.effect.ArTextEffect;
import app.ar.timeline.ArTimelineEditor;
import app.editor.BaseMediaEditor;
import app.editor.EditorCallback;
import app.editor.EditorManager;
import app.editor.MTEditHelper;
import events.EventBus;
import app.log.AppLogger;
import app.garsario.player.GarsaRioPlayer;
import app.pip.BaseEffect;
import app.pip.Effect;
import app.pip.PipEffect;
import app.serialize.MathUtils;

import com.renvozo.library.mtmediakit.ar.animation.MTARAnimation;
import com.renvozo.library.mtmediakit.ar.effect.model.MTARFilterEffect;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.mvar.MTARConfiguration;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ArManager implements EditorCallback {
    public ArEditor arEditor;

    public ArTimelineEditor timelineEditor;

    public ArAnimationEditor animationEditor;

    /**
     * Used only to look up the clip when onEffectUpdate is called with operate 1.
     */
    public MTEditHelper effectEditor;

    /**
     * Nothing here reads this; onPause only clears it.
     */
    public MTARConfiguration arConfiguration;

    /**
     * Syncs the keyframes of the AR filter and text effects bound to an updated clip or pip effect.
     *
     * @param operate  1 for a clip, 2 for a pip effect
     * @param updateId this id may be pipEffectId or clipId
     * @param updateData keyframe time, required by actions 1 and 3
     * @param source the effect that caused the update, skipped
     * @param action the keyframe action applied to the bound AR effects (1, 3 or 4)
     * @return false if the clip or pip effect is missing or has no keyframes enabled
     */
    @Override
    public boolean onEffectUpdate(String updateId, int operate, Long updateData, BaseEffect source, int action) {
        // Without a live AR editor, nothing is synced and the caller gets false.
        if (arEditor == null || arEditor.isDestroyed()) {
            return false;
        }

        //if pip or clip not has keyframe,ignore
        MTSingleMediaClip clip = null;
        // Any operate other than 1 or 2 leaves clip null, so the method returns false below. A
        // null edit helper is treated the same as a pip effect that was not found.
        if (operate == 2) {
            BaseMediaEditor editor = arEditor.editorRef.get();
            MTEditHelper editHelper = editor.editor;
            PipEffect effect = (PipEffect) (editHelper == null ? null
                    : editHelper.findEffect(editor.effects, MTMediaEffectType.PIP, updateId));
            if (effect == null) {
                return false;
            }
            clip = effect.getClip();
        } else if (operate == 1) {
            MTMediaClip mtMediaClip = effectEditor.findMediaClipBySpecialId(updateId);
            if (mtMediaClip == null) {
                return false;
            }
            clip = mtMediaClip.getDefClip();
        }
        if (clip == null) {
            return false;
        }
        // A clip with keyframes turned off is not propagated, so the bound AR effects keep their
        // keyframes.
        if (!clip.getEnableKeyframe()) {
            return false;
        }
        // AR filter and text effects bound to this id
        BaseMediaEditor editor = arEditor.editorRef.get();
        HashSet<MTAREffectType> types = new HashSet<>(0);
        types.add(MTAREffectType.TYPE_FILTER);
        types.add(MTAREffectType.TYPE_TEXT);
        CopyOnWriteArrayList allEffects = editor.effects;
        // Throws NullPointerException when effectEditor is null, before any effect is touched.
        Objects.requireNonNull(effectEditor);
        ArrayList<ArBaseEffect> effects = new ArrayList<>(0);
        if (allEffects != null && !allEffects.isEmpty()) {
            for (Effect effect : (CopyOnWriteArrayList<Effect>) allEffects) {
                if (effect.effectType == MTMediaEffectType.AR_EFFECT) {
                    ArBaseEffect arEffect = (ArBaseEffect) effect;
                    // Only the first bound target id is compared. For example, an effect bound to
                    // ["c7", "c9"] is picked for an update of c7 but not of c9. MathUtils.hasItems
                    // is checked before index 0 is read.
                    if (types.contains(arEffect.arEffectType)
                            && MathUtils.hasItems(arEffect.rangeConfig.mBindMultiTargetSpecialIds)
                            && updateId.equals(arEffect.rangeConfig.mBindMultiTargetSpecialIds[0])) {
                        effects.add(arEffect);
                    }
                }
            }
        }
        // Removing through this iterator changes only the local list, never editor.effects.
        Iterator<ArBaseEffect> iterator = effects.iterator();

        while (iterator.hasNext()) {
            ArBaseEffect next = iterator.next();
            // skip updateEffect
            if (source != null  && source == next) {
                continue;
            }
            // Rule 1 effectEditor not KeyFrame ignore
            if (!next.isSyncKeyframeWithClip()) {
                iterator.remove();
                continue;
            }
            // A null time throws partway through the loop, so effects handled earlier have already
            // been changed.
            if (action == 3) {
                if (updateData == null) {
                    throw new RuntimeException("add time is null");
                }
                next.keyFrameBusiness.addKeyframeAtTime(updateData);
            } else if (action == 4) {
                // Clearing ignores updateData, so this case accepts a null time.
                next.keyFrameBusiness.clearKeyframes();
            } else if (action == 1) {

                if (updateData == null) {
                    throw new RuntimeException("add time is null");
                }
                if (next.arEffectType == MTAREffectType.TYPE_FILTER) {
                    BaseEffect filterEffect = (MTARFilterEffect) next;
                    long time = updateData;
                    filterEffect.keyFrameBusiness.addOrUpdateKeyFrame(time,null, null);
                }
                if (next.arEffectType == MTAREffectType.TYPE_TEXT) {
                    BaseEffect textEffect = (ArTextEffect) next;
                    long time = updateData;
                    textEffect.keyFrameBusiness.addOrUpdateKeyFrame(time,null, null);
                }

            }
        }
        // True means the clip had keyframes enabled, even when no bound AR effect was found or
        // changed.
        return true;
    }

    @Override
    public void onDataChanged(GarsaRioPlayer player) {
        // Only timelineEditor is checked by this guard. A missing arEditor fails next with
        // NullPointerException.
        if (timelineEditor == null) {
            throw new RuntimeException("set timeline fail, init arEditor first");
        }
        ArEditor arEditor = this.arEditor;
        Objects.requireNonNull(arEditor);
        // The AR editor takes the editor reference from the EditorManager singleton and is
        // registered as a listener on the new player's event helper.
        arEditor.editorRef = EditorManager.getInstance().getEditorRef();
        arEditor.player = player;
        player.eventHelper.addListener(arEditor);
        timelineEditor.player = player;
        animationEditor.player = player;
    }

    @Override
    public void onTimelineChanged(MTMVTimeLine timeLine) {
        // Only arEditor is guarded here, yet all three editors receive the same timeline.
        if (arEditor == null) {
            throw new RuntimeException("set timeline fail, init arEditor first");
        }
        arEditor.timeline = timeLine;
        timelineEditor.timeline = timeLine;
        animationEditor.timeline = timeLine;
    }

    @Override
    public void onStart() {
       // Resets the AR editor when one exists and does nothing otherwise.
       if (arEditor != null){
           arEditor.reset();
       }
    }

    @Override
    public void onPause() {
        // remove all AR animations from the timeline
        ArAnimationEditor animationEditor = this.animationEditor;
        if (animationEditor != null) {
            List animations = animationEditor.animations;
            if (animations != null && !animations.isEmpty()) {
                Iterator iterator = animationEditor.animations.iterator();
                while (iterator.hasNext()) {
                    MTARAnimation animation = (MTARAnimation) iterator.next();
                    // Null or invalid animations are logged and dropped from the list without
                    // being released.
                    if (animation != null && animation.isValid()) {
                        // If beginEdit returns false the animation is neither detached nor
                        // released, and it stays in the list.
                        if (animationEditor.player.lock()) {
                            // The track is detached from the timeline before the animation is
                            // released, and both steps run while the player lock is held.
                            animationEditor.timeline.removeMixTrack(animation.getTrack());
                            animation.release();
                            animationEditor.player.unlock();
                        } else {
                            continue;
                        }
                    } else {
                        AppLogger.warn("MTARAnimationEditor", "removeAnimation fail");
                    }
                    // Removing through the iterator drops handled entries while walking it.
                    iterator.remove();
                }
            }
        }
        if (timelineEditor != null) {
            timelineEditor.release();
        }
        // Resetting the AR editor and clearing its four listeners comes before the config and the
        // destroy listener are cleaned up.
        ArEditor arEditor = this.arEditor;
        if (arEditor != null) {
            arEditor.reset();
            arEditor.trackListener = null;
            arEditor.effectListener = null;
            arEditor.eventListener = null;
            arEditor.playerListener = null;
            ArConfig arConfig = arEditor.arConfig;
            if (arConfig != null) {
                arConfig.settings = null;
                AppLogger.debug("MTARConfig", "clear");
                arEditor.arConfig = null;
                AppLogger.debug("MTAREffectEditor", "ARConfig clear");
            }
            // Throws NullPointerException when no destroy listener is set, so the removal below
            // runs only with a non-null listener.
            Objects.requireNonNull(arEditor.destroyListener);
            AppLogger.info("MTAREffectEditor", "onDestroyGarsario");
            Reference editorRef = this.arEditor.editorRef;
            // The listener is removed only when the editor reference exists and still points at an
            // editor.
            if (editorRef != null && editorRef.get() != null) {
                this.arEditor.editorRef.get().player.eventHelper.listeners.remove(this.arEditor.destroyListener);
            }
        }
        // The editor fields are kept here, so a later onStart can still reset arEditor; they are
        // cleared only in onRelease.
        arConfiguration = null;
        AppLogger.info("MTARManager", "onDestroyGarsaRio");
    }

    /**
     * Stop and resume do no work; teardown happens in onPause and onRelease.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRelease() {
        // arConfiguration and the singleton instance are left as they are. After this,
        // onDataChanged, onTimelineChanged and onTrackUpdate throw.
        arEditor = null;
        timelineEditor = null;
        animationEditor = null;
        effectEditor = null;
        AppLogger.info("MTARManager", "onShutDown");
    }

    @Override
    public void onTrackUpdate(MTITrack track, int operate, int what, int extra) {
        if (arEditor == null) {
            throw new RuntimeException("set timeline fail, init arEditor first");
        }
        // Event objects are reused from the AR editor's pools. When a pool returns null, a new
        // inner instance bound to arEditor is created.
        ArEditor.TrackEvent trackEvent = arEditor.trackEventPool.acquire();
        if (trackEvent == null) {
            trackEvent =arEditor.new TrackEvent();
        }
        // A null track is reported with id -1. The extra argument is not stored.
        trackEvent.trackId = track != null ? track.getTrackID() : -1;
        trackEvent.operate = operate;
        trackEvent.what = what;
        EventBus.post(trackEvent);
        // Each track update is followed by a refresh event, posted after the track event.
        ArEditor.RefreshEvent refreshEvent = arEditor.refreshEventPool.acquire();
        if (refreshEvent == null) {
            refreshEvent = arEditor.new RefreshEvent();
        }
        EventBus.post(refreshEvent);
    }

    public static ArManager instance;
    /**
     * Because getInstance is synchronized, concurrent first calls through it create only one
     * instance.
     */
    public static synchronized ArManager getInstance() {
        if (instance == null){
               instance = new ArManager();
        }
        return instance;
    }
}
