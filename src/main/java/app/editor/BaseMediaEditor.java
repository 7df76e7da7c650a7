/*
 * Keeps the editing state for one timeline and answers lookups over it. The state is the media
 * clips, a group list that getGroups expects to match the clips in length, the effects, and a set
 * of editor features. init builds this state and registers each feature; setClips and setPlayer
 * then hand the same clip list and player to every registered feature, so all of them work on
 * shared objects. The lookup methods scan the clips, groups or effects by id, and several refresh
 * the helper's clip model for the found indexes before returning. release tears the state down in
 * a fixed order, and subclasses supply onDestroy and onTimelineChanged.
 */
package app.editor;

import android.content.Context;

import app.player.ScreenSize;
import app.editor.feature.ClipEditFeature;
import app.editor.feature.EditorFeature;
import app.editor.feature.EffectFeature;
import app.editor.feature.EffectOperation;
import app.editor.feature.EmptyEditAction;
import app.editor.feature.FaceDetectFeature;
import app.editor.feature.SpeedOperation;
import app.editor.feature.TimelineEditor;
import app.editor.feature.UndoActionEdit;
import app.lifecycle.QueuedTask;
import app.log.AppLogger;
import app.garsario.player.GarsaRioPlayer;
import app.pip.BaseEffect;
import app.pip.Effect;
import text.TextLinkHelper;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaEditor {
    public Context context;

    public MTEditHelper editor;

    public GarsaRioPlayer player;
    public MTMVCoreApplication application;

    public MTMVTimeLine timeline;

    /**
     * getGroups checks that this list and clips have the same size and throws otherwise.
     */
    public ArrayList groups;
    public List<MTMediaClip> clips;
    /**
     * Iterators of this list work on a snapshot, so the loops below can change the list without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList effects;

    public TextLinkHelper textLinkHelper;

    public ScreenSize resourceConfig;

    public TimelineEditor timelineEditor;
    public EmptyEditAction emptyEditAction;
    public EffectOperation effectOperation;
    public SpeedOperation speedOperation;
    public ClipEditFeature clipEditFeature;
    public UndoActionEdit undoActionEdit;
    public FaceDetectFeature faceDetectFeature;
    public EffectFeature effectFeature;
    /**
     * Keys are each feature's simple class name, as put by init.
     */
    public HashMap<Object, EditorFeature> handlers;

    public ReverseHelper reverseHelper;
    public GroupFactory groupFactory;
    /** A track kept from the current timeline; released when a new timeline replaces it. */
    public MTITrack cachedTrack;
    /** The ids of the single clips on the current timeline. */
    public final java.util.HashSet<Integer> clipIds = new java.util.HashSet<>();

    /**
     * Joins the editor's parts: its helper, an empty timeline, and its features, each kept on the
     * same clips, groups and player as the editor.
     */
    public final void init(MTEditHelper helper) {
        editor = helper;
        groups = new ArrayList();
        effects = new CopyOnWriteArrayList();
        handlers = new HashMap<>();
        groupFactory = new GroupFactory();
        reverseHelper = new ReverseHelper();
        resourceConfig = new ScreenSize();
        timeline = new MTMVTimeLine();
        EditorFeature[] features = {
                timelineEditor = new TimelineEditor(this),
                emptyEditAction = new EmptyEditAction(this),
                effectOperation = new EffectOperation(this),
                speedOperation = new SpeedOperation(this),
                clipEditFeature = new ClipEditFeature(this),
                undoActionEdit = new UndoActionEdit(this),
                faceDetectFeature = new FaceDetectFeature(this),
                effectFeature = new EffectFeature(this)};
        // Every feature gets this same groups instance, and release clears it in place rather than
        // replacing it, so all features keep seeing the current groups.
        for (EditorFeature feature : features) {
            feature.mvGroups = groups;
            handlers.put(feature.getClass().getSimpleName(), feature);
        }
        // This runs after the loop because setClips walks handlers; called earlier, it would reach
        // no feature and the features would have no clip list.
        setClips(new ArrayList<>());
    }

    /** Edits need a valid timeline: throws when the timeline is missing or released. */
    public final void ensureInitialized() {
        editor.checkTimeline(timeline);
    }

    /**
     * Returns the first effect matching both track id and type. A match whose track is no longer
     * valid is still returned, with only a warning when logIfNotFound is set. The cast to T is
     * unchecked, so a wrong type fails at the caller's assignment.
     */
    public final <T extends Effect> T findEffect(int trackId, MTMediaEffectType effectType, boolean logIfNotFound) {
        Effect effect = null;
        Iterator it = this.effects.iterator();
        while (it.hasNext()) {
            Effect candidate = (Effect) it.next();
            if (candidate.getTrackId() == trackId && candidate.effectType == effectType) {
                effect = candidate;
                break;
            }
        }
        if ((effect == null || !effect.isTrackValid()) && logIfNotFound) {
            AppLogger.warn("MTEditHelper", "cannot find effect, type:" + effectType + "," + trackId);
        }
        return (T) effect;
    }

    public final List<MTMVGroup> getGroups() {
        // The timeline check comes first, so a missing timeline is reported before any size
        // mismatch; with 3 groups and 2 clips the next check throws.
        editor.checkTimeline(timeline);
        if (groups.size() != clips.size()) {
            throw new RuntimeException("invalid groups, MTMVGroup.size:" + groups.size() + ", Clips.size:" + clips.size());
        }
        return groups;
    }

    /**
     * The result is index-aligned with clipIds. It is null when the helper is absent or released
     * (the released case only logs), when the input is null or empty, or when any id is not found.
     * Ids are matched against every single clip inside the clips of the editor the helper returns.
     */
    public final String[] findClipSpecialIds(int[] clipIds) {
        if (editor == null) {
            return null;
        }
        if (editor.isEditorReleased()) {
            AppLogger.warn("MTEditHelper", "cannot findClipSpecialIdsByClipIds, editor is null");
        } else if (clipIds != null && clipIds.length != 0) {
            String[] special = new String[clipIds.length];
            List<MTMediaClip> mClips = editor.getEditor().clips;
            for (int i = 0; i < clipIds.length; i++) {
                int clipId = clipIds[i];
                boolean find = false;
                int j = 0;
                while (j < mClips.size()) {
                    List<MTSingleMediaClip> singleMediaClips = mClips.get(j).getClips();
                    for (int k = 0; k < singleMediaClips.size(); k++) {
                        if (clipId == singleMediaClips.get(k).getClipId()) {
                            find = true;
                            special[i] = singleMediaClips.get(k).getSpecialId();
                            break;
                        }
                    }
                    j++;
                }
                // One unmatched id discards the whole result: for the input [5, 9] with no clip 9,
                // the result is null even though 5 matched.
                if (!find) {
                    return null;
                }
            }
            return special;
        }
        return null;
    }

    /**
     * Needs the player set by setPlayer. Runs in this order: player callbacks are told first, then
     * queued tasks, effects, groups, and finally the timeline, which is nulled. It returns at once
     * when the helper reports the timeline as invalid.
     */
    public final void release() {
        if (!editor.isTimelineValid(timeline)) {
            return;
        }
        long now = System.currentTimeMillis();
        GarsaRioPlayer player = this.player;
        for (EditorCallback callback : player.editorManager.callbacks) {
            callback.onRelease();
        }
        for (QueuedTask task : player.editorManager.tasks) {
            task.release();
        }
        if (this.effects != null) {
            Iterator i = this.effects.iterator();
            while (i.hasNext()) {
                Effect fxData = (Effect) i.next();
                fxData.release();
            }
            this.effects.clear();
            AppLogger.info("MTMediaEditor", "clear effects");
        }
        // Set only when at least one group was released, so an empty list logs nothing.
        boolean groupsReleased = false;
        if (this.groups != null) {
            Iterator i = this.groups.iterator();
            while (i.hasNext()) {
                ((MTMVGroup) i.next()).release();
                groupsReleased = true;
            }
            this.groups.clear();
        }
        if (groupsReleased) {
            AppLogger.info("MTMediaEditor", "release Groups");
        }
        if (this.timeline != null) {
            this.timeline.release();
            this.timeline = null;
            AppLogger.info("MTMediaEditor", "releaseTimeline");
        }
        long spent = System.currentTimeMillis() - now;
        AppLogger.info("MTMediaEditor", "action release Timeline:" + spent);
    }

    /**
     * Each element must be a BaseEffect. An effect is removed when any of its bound target special
     * ids equals specialId; the break keeps removeEffect to one call per effect.
     */
    public final void removeEffectsBySpecialId(String specialId) {
        Iterator i = this.effects.iterator();
        while (i.hasNext()) {
            BaseEffect data = (BaseEffect) i.next();
            for (String bindMultiTargetSpecialId : data.rangeConfig.mBindMultiTargetSpecialIds) {
                if (bindMultiTargetSpecialId.equals(specialId)) {
                    effectOperation.removeEffect(data);
                    break;
                }
            }
        }
    }

    /**
     * Use this rather than assigning clips directly, so every feature holds the same list as the
     * editor.
     */
    public final void setClips(List<MTMediaClip> mTimelineClips) {
        this.clips = mTimelineClips;
        Iterator it = this.handlers.values().iterator();
        while (it.hasNext()) {
            ((EditorFeature) it.next()).mediaClips = mTimelineClips;
        }
    }

    public abstract void onDestroy();

    /**
     * Like setClips, this keeps every feature on the same player as the editor.
     */
    public final void setPlayer(GarsaRioPlayer player) {
        this.player = player;
        Iterator it = this.handlers.values().iterator();
        while (it.hasNext()) {
            ((EditorFeature) it.next()).player = player;
        }
    }

    public abstract void onTimelineChanged(int type);

    /**
     * Returns null when the helper is absent or no clip has this id. Otherwise the model is
     * refreshed at the wrap's media and single clip indexes first.
     */
    public final MTClipWrap getClipWrap(int clipId) {
        if (this.editor == null) {
            return null;
        }
        MTClipWrap clipWrap = this.editor.findClipWrapByClipId(this.clips, clipId);
        if (clipWrap != null) {
            this.editor.refreshClipModel(clipWrap.getMediaClipIndex(), clipWrap.getSingleClipIndex(), this.clips, this.groups, this.resourceConfig);
        }
        return clipWrap;
    }

    /**
     * Matches on track id only, not type, and returns the first match.
     */
    public final Effect findEffectById(int effectId) {
        Iterator it = this.effects.iterator();
        Effect effect;
        while (true) {
            if (!it.hasNext()) {
                effect = null;
                break;
            }
            effect = (Effect) it.next();
            if (effect.getTrackId() == effectId) {
                break;
            }
        }

        if (effect == null) {
            return null;
        }
        effect.isTrackValid();
        return effect;
    }

    /**
     * A linear scan that returns the first group with this id, or null.
     */
    public final MTMVGroup getGroupById(int groupId) {
        ArrayList arrayList = this.groups;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            MTMVGroup mVGroup = (MTMVGroup) arrayList.get(i);
            if (mVGroup.getGroupID() == groupId) {
                return mVGroup;
            }
        }
        return null;
    }

    /**
     * Requires exactly two clips, the start and end bounds, matched by the id of each one's
     * default clip. Current clips with ids 1,2,3,4 and bounds (2,4) give [2,3,4]. If the end id is
     * never met, collection runs to the last clip.
     */
    public final List<MTMediaClip> getClipsBetween(List<MTMediaClip> mediaClips) {
        if (this.editor == null) {
            return null;
        }
        List<MTMediaClip> allClips = this.clips;
        ArrayList<MTMediaClip> clips = new ArrayList<>();
        boolean found = false;
        // This size check comes after the helper check, so a missing helper returns null even for
        // a wrong-sized list.
        if (mediaClips.size() != 2) {
            throw new RuntimeException("mediaClips size is not valid");
        }
        int fromClipId = mediaClips.get(0).getDefClip().getClipId();
        int endClipId = mediaClips.get(1).getDefClip().getClipId();
        int i = 0;
        while (i < allClips.size()) {
            MTMediaClip clip = allClips.get(i);
            int clipId = clip.getDefClip().getClipId();
            if (clipId == fromClipId) {
                found = true;
                clips.add(clip);
            } else if (clipId == endClipId) {
                clips.add(clip);
                return clips;
            } else if (found) {
                clips.add(clip);
            }
            i++;
        }
        return clips;
    }

    public final MTSingleMediaClip getSingleClipById(int singleClipId) {
        MTEditHelper mTEditHelper = this.editor;
        if (mTEditHelper == null) {
            return null;
        }
        List<MTMediaClip> mTMediaClips = this.clips;
        ArrayList arrayList = this.groups;
        ScreenSize resolution = this.resourceConfig;
        int clipsSize = -1;
        int subClipSize = -1;
        MTSingleMediaClip clip = null;
        if (!(mTMediaClips == null || mTMediaClips.isEmpty())) {
            int i = 0;
            while (true) {
                if (i >= mTMediaClips.size()) {
                    break;
                }
                List<MTSingleMediaClip> clips = mTMediaClips.get(i).getClips();
                for (int j = 0; j < clips.size(); j++) {
                    if (clips.get(j).getClipId() == singleClipId) {
                        clip = clips.get(j);
                        // subClipSize keeps the media clip index i and clipsSize the single clip
                        // index j, which is the order refreshClipModel receives them in, as in
                        // getClipWrap.
                        subClipSize = i;
                        clipsSize = j;
                        break;
                    }
                }
                i++;
            }
            // The refresh runs whenever the clip list is non-empty.
            mTEditHelper.refreshClipModel(subClipSize, clipsSize, mTMediaClips, arrayList, resolution);
        }
        return clip;
    }

    public final MTSingleMediaClip getSingleClipBySpecialId(String specialId) {
        MTEditHelper mTEditHelper = this.editor;
        if (mTEditHelper == null) {
            return null;
        }
        List<MTMediaClip> mTMediaClips = this.clips;
        ArrayList arrayList = this.groups;
        ScreenSize resolution = this.resourceConfig;
        // Returns null both when no wrap has this special id and when the wrap has no default
        // clip; the refresh happens only on success.
        MTClipWrap clipWrap = mTEditHelper.findClipWrapBySpecialId(mTMediaClips, specialId);
        if (clipWrap != null) {
            MTSingleMediaClip defClip = clipWrap.getDefClip();
            if (defClip != null) {
                mTEditHelper.refreshClipModel(clipWrap.getMediaClipIndex(), clipWrap.getSingleClipIndex(), mTMediaClips, arrayList, resolution);
                return defClip;
            }
        }
        return null;
    }

    public final MTMVTimeLine getTimeline() {
        if (this.editor == null) {
            return null;
        }
        // A timeline the helper no longer accepts comes back as null, so callers never get one
        // that release has torn down.
        return !this.editor.isTimelineValid(this.timeline) ? null : this.timeline;
    }

    public final WeakReference<GarsaRioPlayer> getPlayerWeakRef() {
        // A new reference on each call; holding it does not keep the player alive.
        return new WeakReference<>(this.player);
    }

    public final MTITrack getTrackById(int trackId) {
        if (this.editor == null) {
            return null;
        }
        ArrayList list = this.groups;
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Tracks are searched group by group, and within each group in array order; the
                // first track with the id wins.
                MTITrack[] it = ((MTMVGroup) list.get(i)).getWeakTracks();
                for (int i2 = 0; i2 < it.length; i2++) {
                    MTITrack iTrack = it[i2];
                    if (iTrack.getTrackID() == trackId) {
                        return iTrack;
                    }
                }
            }
        }
        return null;
    }

    public final boolean isPlayerReleased() {
        // An unset player counts as released.
        return this.player == null || this.player.isReleased();
    }

    /**
     * application is not assigned by init, so it must be set before this is called.
     */
    public final void runOnOffscreenThread(Callable serviceCall) {
        application.syncRunCallableInOffscreenThread(serviceCall);
    }
}
