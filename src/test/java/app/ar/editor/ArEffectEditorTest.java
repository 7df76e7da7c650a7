/*
 * Robolectric tests of the AR effect editor covering four cases: a filter added, removed and
 * brought back from an undo record; a sticker model applied when it reaches the timeline; a
 * track's flip and position copied back into the model; and a transition's mix time between two
 * clips. Each test first calls arEditor(), which wires the EditorManager and ArManager singletons
 * together. These singletons outlive a single test, so each test removes the effects, clips and
 * transitions it adds.
 */
package app.ar.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ar.animation.ArAnimationEditor;
import app.ar.effect.StickerEffect;
import app.ar.timeline.ArTimelineEditor;
import app.editor.ClipUpdater;
import app.editor.EditorManager;
import app.editor.MTEditHelper;
import ar.beldarex.ArManager;

import com.renvozo.library.mtmediakit.ar.effect.model.MTARFilterEffect;
import com.renvozo.library.mtmediakit.ar.model.MTARFilterModel;
import com.renvozo.library.mtmediakit.ar.transition.MTARTransition;
import com.renvozo.library.mtmediakit.ar.model.MTARStickerModel;
import com.renvozo.library.mtmediakit.constants.MTARStickerType;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.utils.undo.MTMediaDefaultUndoHelper;
import com.renvozo.library.mtmediakit.utils.undo.MTUndoManager;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.egl.EGL10;

@RunWith(RobolectricTestRunner.class)
public class ArEffectEditorTest {

    /**
     * Wraps a filter model in undo data so that each recorded state is a snapshot of the filter; a
     * null model stands for the state with no filter.
     */
    private static MTUndoManager.MTUndoData state(MTARFilterModel model) {
        MTUndoManager.MTUndoData data = new MTUndoManager.MTUndoData();
        data.data = model;
        return data;
    }

    /** The media manager and the AR manager as the studio's initializer sets them up. */
    private static ArEditor arEditor() {
        // The editor and AR managers are process-wide singletons, so this setup runs again on
        // state left by earlier tests.
        EditorManager media = EditorManager.getInstance();
        media.coreApplication = MTMVCoreApplication.getInstance();
        // The core resources are set up with no EGL context; media.editor, used below, is read
        // only after onInitManagerDone.
        media.coreApplication.attemptInitAllResource(RuntimeEnvironment.getApplication(), EGL10.EGL_NO_CONTEXT);
        media.onInitManagerDone();
        ArManager manager = ArManager.getInstance();
        // Fresh helpers are made on each call, so each test gets new editors bound to the shared
        // manager.
        manager.effectEditor = new MTEditHelper();
        manager.arEditor = new ArEditor();
        manager.timelineEditor = new ArTimelineEditor();
        manager.animationEditor = new ArAnimationEditor();
        // The contains check keeps the manager from being registered twice, because the callback
        // list survives from one test to the next.
        if (!media.callbacks.contains(manager)) {
            media.callbacks.add(manager);
        }
        // The current player and timeline are handed over directly, as the callbacks would report
        // them.
        manager.onDataChanged(media.editor.player);
        manager.onTimelineChanged(media.editor.timeline);
        return manager.arEditor;
    }

    @Test
    public void filterIsAddedRemovedAndUndone() {
        ArEditor editor = arEditor();
        MTUndoManager undo = new MTMediaDefaultUndoHelper(ArManager.getInstance()).undoManagers.getFirst();

        // The last two arguments are the start and the duration; the undo step later rebuilds the
        // filter from getStartTime and getDuration.
        MTARFilterEffect filter = MTARFilterEffect.create("/filters/warm/ar/configuration.plist", 0, 3000);
        filter.tag = "filter";
        int id = editor.addEffect(filter);
        assertSame(filter, editor.getAREffect(id));
        // The state after the add is recorded first; the null state after the removal comes next,
        // so undo() returns the filter's model.
        undo.record(state((MTARFilterModel) filter.getModel()));

        editor.removeAREffect(id, true);
        assertNull(editor.getAREffect(id));
        assertFalse(filter.isTrackValid());
        undo.record(state(null));

        // Undo: the filter of the state before the removal is laid on the timeline again.
        MTARFilterModel before = (MTARFilterModel) undo.undo().data;
        // The effect is rebuilt from the recorded model's config path, start and duration, then
        // given that same model.
        MTARFilterEffect restored = MTARFilterEffect.create(before.getConfigPath(), before.getStartTime(), before.getDuration());
        restored.attachModel(before);
        int restoredId = editor.addEffect(restored);
        // An add that fails returns -1.
        assertNotEquals(-1, restoredId);
        assertEquals("/filters/warm/ar/configuration.plist", editor.getAREffect(restoredId).getConfigPath());
        assertTrue(editor.copyEffects().contains(restored));
        // The restored filter is removed so that the shared editor holds no filter for later
        // tests.
        editor.removeAREffect(restoredId, false);
    }

    @Test
    public void aStickersModelIsAppliedOnceItIsOnTheTimeline() {
        ArEditor editor = arEditor();
        StickerEffect sticker = StickerEffect.create(null, "/watermark/icon.png", 0, 3000,
                MTARStickerType.TYPE_CUSTOMER_STICKER, 224f, 68f);
        MTARStickerModel model = sticker.model;
        model.setCenter(100, 200);
        model.setAlpha(0.5f);
        model.setAttrsConfig(sticker.rangeConfig);
        sticker.attachModel(model);
        sticker.tag = "watermark";
        // Before the add, the track does not carry the model's centre; after addEffect the asserts
        // below find centre and alpha on the track.
        assertNotEquals(100f, sticker.track.getCenterX(), 0f);

        int id = editor.addEffect(sticker);
        assertEquals(100f, sticker.track.getCenterX(), 0f);
        assertEquals(200f, sticker.track.getCenterY(), 0f);
        assertEquals(0.5f, sticker.track.getAlpha(), 0f);
        // Removal goes by the tag set above, which takes the sticker off the editor.
        editor.removeEffectsByTag(sticker.tag);
        assertNull(editor.getAREffect(id));
    }

    @Test
    public void aFlippedStickersTrackGivesItsFlipToTheModelWhenThePositionIsSynced() {
        ArEditor editor = arEditor();
        StickerEffect sticker = StickerEffect.create(null, "/watermark/icon.png", 0, 3000,
                MTARStickerType.TYPE_CUSTOMER_STICKER, 224f, 68f);
        sticker.model.setAttrsConfig(sticker.rangeConfig);
        sticker.attachModel(sticker.model);
        sticker.tag = "flipped";
        int id = editor.addEffect(sticker);

        // The sticker is mirrored and moved on the canvas; the track's change syncs the model.
        sticker.track.setFlip(2);
        sticker.track.setCenter(300, 400);
        // Calling onTrackAttached by hand with the changed track copies the track's centre and
        // flip into the model, as the asserts check.
        sticker.onTrackAttached(EditorManager.getInstance().editor.resourceConfig, sticker.track, 4);
        assertEquals(300f, sticker.model.getCenterX(), 0f);
        assertEquals(2, sticker.model.getFlip());
        editor.removeEffectsByTag(sticker.tag);
        assertNull(editor.getAREffect(id));
    }

    @Test
    public void aTransitionBetweenTwoClipsTakesItsMixTime() {
        // The call is made only for its setup; this test works on the shared ClipUpdater and the
        // timeline editor.
        arEditor();
        ClipUpdater editor = EditorManager.getInstance().editor;
        // Two 3000-long clips cut from a 10000-long file each become a group that is pushed onto
        // the timeline.
        for (int i = 0; i < 2; i++) {
            MTVideoClip video = new MTVideoClip();
            video.setPath("/sdcard/clip.mp4");
            video.setWidth(1920);
            video.setHeight(1080);
            video.setFileDuration(10_000);
            video.setEndTime(3000);
            MTMediaClip clip = new MTMediaClip(video);
            MTMVGroup group = editor.groupFactory.createGroup(clip, editor);
            editor.clips.add(clip);
            editor.groups.add(group);
            editor.getTimeline().pushBackGroup(group);
        }
        ArTimelineEditor transitions = ArManager.getInstance().timelineEditor;
        // The index of the last group; the transition is added at that index.
        int second = editor.groups.size() - 1;
        MTARTransition transition = transitions.addTransition(second, transitions.createAction("/transitions/fade/ar/configuration.plist"), 2);
        assertTrue(transition.setMixTime(500));
        assertEquals(500, transition.getMixTime());
        // An index equal to the group count is out of range, so no transition is made and null is
        // returned.
        assertNull(transitions.addTransition(editor.groups.size(), transitions.createAction("/transitions/fade/ar/configuration.plist"), 2));
        // The editor is the process's one editor: the clips go again.
        for (int i = 0; i < 2; i++) {
            // Clips and groups are taken off from the end, and each group is also removed from the
            // timeline, so the lists and the timeline stay in step.
            editor.getTimeline().removeGroup((MTMVGroup) editor.groups.remove(editor.groups.size() - 1));
            editor.clips.remove(editor.clips.size() - 1);
        }
        transitions.clearTransitions();
    }
}
