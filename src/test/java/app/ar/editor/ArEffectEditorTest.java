package app.ar.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.ar.animation.ArAnimationEditor;
import app.ar.timeline.ArTimelineEditor;
import app.editor.EditorManager;
import app.editor.MTEditHelper;
import ar.beldarex.ArManager;

import com.renvozo.library.mtmediakit.ar.effect.model.MTARFilterEffect;
import com.renvozo.library.mtmediakit.ar.model.MTARFilterModel;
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

    @Test
    public void filterIsAddedRemovedAndUndone() {
        // The media manager and the AR manager as the studio sets them up.
        EditorManager media = EditorManager.getInstance();
        ArManager manager = ArManager.getInstance();
        manager.effectEditor = new MTEditHelper();
        manager.arEditor = new ArEditor();
        manager.timelineEditor = new ArTimelineEditor();
        manager.animationEditor = new ArAnimationEditor();
        MTUndoManager undo = new MTMediaDefaultUndoHelper(manager).undoManagers.getFirst();
        // As the player's data change hands the editor on (no player here: the core is native).
        manager.arEditor.editorRef = media.getEditorRef();
        manager.onTimelineChanged(media.editor.timeline);
        ArEditor editor = manager.arEditor;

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
        assertEquals(1, editor.copyEffects().size());
    }
}
