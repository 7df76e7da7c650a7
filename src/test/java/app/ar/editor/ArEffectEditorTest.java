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
import app.editor.EditorManager;
import app.editor.MTEditHelper;
import ar.beldarex.ArManager;

import com.renvozo.library.mtmediakit.ar.effect.model.MTARFilterEffect;
import com.renvozo.library.mtmediakit.ar.model.MTARFilterModel;
import com.renvozo.library.mtmediakit.ar.model.MTARStickerModel;
import com.renvozo.library.mtmediakit.constants.MTARStickerType;
import com.renvozo.library.mtmediakit.utils.undo.MTMediaDefaultUndoHelper;
import com.renvozo.library.mtmediakit.utils.undo.MTUndoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArEffectEditorTest {

    private static MTUndoManager.MTUndoData state(MTARFilterModel model) {
        MTUndoManager.MTUndoData data = new MTUndoManager.MTUndoData();
        data.data = model;
        return data;
    }

    /** The media manager and the AR manager as the studio sets them up. */
    private static ArEditor arEditor() {
        EditorManager media = EditorManager.getInstance();
        ArManager manager = ArManager.getInstance();
        manager.effectEditor = new MTEditHelper();
        manager.arEditor = new ArEditor();
        manager.timelineEditor = new ArTimelineEditor();
        manager.animationEditor = new ArAnimationEditor();
        // As the player's data change hands the editor on (no player here: the core is native).
        manager.arEditor.editorRef = media.getEditorRef();
        manager.onTimelineChanged(media.editor.timeline);
        return manager.arEditor;
    }

    @Test
    public void filterIsAddedRemovedAndUndone() {
        ArEditor editor = arEditor();
        MTUndoManager undo = new MTMediaDefaultUndoHelper(ArManager.getInstance()).undoManagers.getFirst();

        MTARFilterEffect filter = MTARFilterEffect.create("/filters/warm/ar/configuration.plist", 0, 3000);
        filter.tag = "filter";
        int id = editor.addEffect(filter);
        assertSame(filter, editor.getAREffect(id));
        undo.record(state((MTARFilterModel) filter.getModel()));

        editor.removeAREffect(id, true);
        assertNull(editor.getAREffect(id));
        assertFalse(filter.isTrackValid());
        undo.record(state(null));

        // Undo: the filter of the state before the removal is laid on the timeline again.
        MTARFilterModel before = (MTARFilterModel) undo.undo().data;
        MTARFilterEffect restored = MTARFilterEffect.create(before.getConfigPath(), before.getStartTime(), before.getDuration());
        restored.attachModel(before);
        int restoredId = editor.addEffect(restored);
        assertNotEquals(-1, restoredId);
        assertEquals("/filters/warm/ar/configuration.plist", editor.getAREffect(restoredId).getConfigPath());
        assertTrue(editor.copyEffects().contains(restored));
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
        assertNotEquals(100f, sticker.track.getCenterX(), 0f);

        int id = editor.addEffect(sticker);
        assertEquals(100f, sticker.track.getCenterX(), 0f);
        assertEquals(200f, sticker.track.getCenterY(), 0f);
        assertEquals(0.5f, sticker.track.getAlpha(), 0f);
        editor.removeEffect(id);
    }
}
