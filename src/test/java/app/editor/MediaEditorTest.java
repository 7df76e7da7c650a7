/*
 * Robolectric tests of the media editor. They cover building a timeline from clips and finding
 * clips by id and neighbour, filter keyframe order, lookup and copying, and null models for types
 * that have none. They also cover saving twice through the player to separate files. Most tests
 * use the EditorManager singleton's ClipUpdater. The save test first sets up the context, the core
 * and the player in the order the studio's initializer uses.
 */
package app.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ar.effect.ArBaseEffect;
import app.garsario.listener.PlayerListener;
import app.garsario.player.GarsaRioPlayer;
import app.pip.BaseEffect;
import app.pip.FilterEffect;

import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.library.mtmediakit.effect.keyframe.FilterEffectKeyframeBusiness;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.model.timeline.MTFilterModel;
import com.renvozo.media.mtmvcore.MTFilterTrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaEditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A clip from a 10000-long file, trimmed to run from start to end.
     */
    private static MTVideoClip video(long start, long end) {
        MTVideoClip c = new MTVideoClip();
        c.setPath("/sdcard/clip.mp4");
        c.setWidth(1920);
        c.setHeight(1080);
        c.setFileDuration(10_000);
        c.setStartTime(start);
        c.setEndTime(end);
        return c;
    }

    @Test
    public void editorBuildsTheTimelineOfPickedClipsAndFindsThemByTrack() {
        ClipUpdater editor = EditorManager.getInstance().editor;
        // Clip a spans 0 to 3000 (3000 long) and b spans 1000 to 2000 (1000 long), so the main
        // track is 3000 + 1000 = 4000.
        MTMediaClip a = new MTMediaClip(video(0, 3000)), b = new MTMediaClip(video(1000, 2000));
        for (MTMediaClip clip : new MTMediaClip[]{a, b}) {
            MTMVGroup group = editor.groupFactory.createGroup(clip, editor);
            editor.clips.add(clip);
            editor.groups.add(group);
            editor.getTimeline().pushBackGroup(group);
        }
        assertEquals(4000, editor.getTimeline().getMainTrackDuration());
        // b was added second, so its clip id maps to media clip index 1.
        assertEquals(1, editor.getClipWrap(b.getDefClip().getClipId()).getMediaClipIndex());
        // The clip found after a in the clip list is b.
        assertSame(b, editor.editor.findNeighborClips(editor.clips, a.getDefClip().getClipId()).getAfterMediaClip());
    }

    @Test
    public void filterKeyframesStayOrderedByTime() {
        MTFilterModel model = (MTFilterModel) BaseEffect.createModel(MTMediaEffectType.Filter, "", 0, 3000);
        model.setShaderId(256);
        FilterEffect filter = new FilterEffect(model);
        filter.effectType = MTMediaEffectType.Filter;
        filter.initKeyFrameBusiness();
        // Keyframes are added out of order (2000, 500, 1000); the track returns their times sorted
        // as 500, 1000, 2000.
        for (long t : new long[]{2000, 500, 1000}) {
            filter.keyFrameBusiness.addKeyframeAtTime(t);
        }
        assertArrayEquals(new long[]{500, 1000, 2000}, filter.track.getAllKeyframesTimes());
    }

    @Test
    public void askingWhetherKeyframesAreActiveKeepsThem() {
        MTFilterModel model = (MTFilterModel) BaseEffect.createModel(MTMediaEffectType.Filter, "", 0, 3000);
        FilterEffect filter = new FilterEffect(model);
        filter.effectType = MTMediaEffectType.Filter;
        filter.initKeyFrameBusiness();
        filter.track.setEnableKeyframe(true);
        filter.keyFrameBusiness.addKeyframeAtTime(500);
        // Asking whether keyframes are active returns true and leaves the single keyframe at 500
        // in place.
        assertTrue(filter.isKeyFrameActive());
        assertArrayEquals(new long[]{500}, filter.track.getAllKeyframesTimes());
    }

    @Test
    public void aFilterTimeWithoutKeyframeHasNone() {
        FilterEffect filter = new FilterEffect((MTFilterModel) BaseEffect.createModel(MTMediaEffectType.Filter, "", 0, 3000));
        filter.effectType = MTMediaEffectType.Filter;
        filter.initKeyFrameBusiness();
        filter.keyFrameBusiness.addKeyframeAtTime(500);
        // Lookup goes by exact time: with only 500 present, asking for 1000 gives null.
        assertNull(filter.keyFrameBusiness.getKeyframeByTime(1000));
    }

    @Test
    public void aCopiedFilterKeyframeIsEditedApartFromItsSource() {
        MTFilterTrack.MTFilterTrackKeyframeInfo info = new MTFilterTrack.MTFilterTrackKeyframeInfo();
        info.time = 500;
        info.uniforms = new HashMap<>();
        info.uniforms.put("uPercent", 0.3f);
        MTFilterTrack.MTFilterTrackKeyframeInfo copy =
                (MTFilterTrack.MTFilterTrackKeyframeInfo) new FilterEffectKeyframeBusiness().copyKeyframeInfo(info);
        // The copy's time and uniform map are changed; the source's 500 and 0.3 stay as they were,
        // so the copy has its own map.
        copy.time = 0;
        copy.uniforms.put("uPercent", 1f);
        assertEquals(500, info.time);
        assertEquals(0.3f, info.uniforms.get("uPercent"), 0f);
    }

    @Test
    public void aTypeWithoutAModelGivesNoModel() {
        // Both the media AR_EFFECT type and this AR beauty type give a null model from
        // createModel.
        assertNull(BaseEffect.createModel(MTMediaEffectType.AR_EFFECT, "", 0, 3000));
        assertNull(ArBaseEffect.createModel(MTAREffectType.TYPE_BEAUTY_EYES_TRUING, "", 0, 3000));
    }

    @Test
    public void saveRunsToItsEndAndReportsTheOutputFile() throws Exception {
        // The core and player are set up as the studio's initializer does.
        EditorManager manager = EditorManager.getInstance();
        manager.appContext = RuntimeEnvironment.getApplication();
        manager.coreApplication = MTMVCoreApplication.getInstance();
        // The manager is set as the core's listener before the resources are set up.
        manager.coreApplication.setListener(manager);
        manager.coreApplication.attemptInitAllResource(manager.appContext, EGL10.EGL_NO_CONTEXT);
        manager.onInitManagerDone();
        ClipUpdater editor = manager.editor;
        MTMediaClip clip = new MTMediaClip(video(0, 2000));
        MTMVGroup group = editor.groupFactory.createGroup(clip, editor);
        editor.clips.add(clip);
        editor.groups.add(group);
        editor.getTimeline().pushBackGroup(group);
        // The output is sized 720 by 1280.
        editor.resourceConfig.width = 720;
        editor.resourceConfig.height = 1280;
        // A one-element array lets the listener lambda write the reported path.
        String[] saved = new String[1];
        GarsaRioPlayer player = editor.player;
        // A dynamic proxy implements PlayerListener: only onSaveComplete is handled, storing its
        // first argument, and every other method returns null.
        player.eventHelper.addListener((PlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PlayerListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onSaveComplete")) {
                        saved[0] = (String) a[0];
                    }
                    return null;
                }));
        // The status is set to preview before any save starts.
        manager.setStatus(MTMediaStatus.PREVIEW);
        // A second save writes its own file, not the first one's.
        for (String name : new String[]{"save.mp4", "again.mp4"}) {
            File out = new File(folder.getRoot(), name);
            // Clearing the slot makes the wait below stop only for this save's own report.
            saved[0] = null;
            player.setSaveMode(true);
            // As the studio's SaveVideoAction saves: the core prepares, the player saves on the GL thread.
            editor.application.prepareSave(true);
            editor.application.runRunnableInOffscreenThread(() -> player.save(out.getPath()));
            // The loop polls up to 1000 times with 10 ms sleeps (about 10 s), idling the main
            // looper each time so that posted callbacks run.
            for (int i = 0; i < 1000 && saved[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The reported path must be this round's file, so the second save does not report the
            // first file.
            assertEquals(out.getPath(), saved[0]);
            assertTrue(out.exists());
        }
    }
}
