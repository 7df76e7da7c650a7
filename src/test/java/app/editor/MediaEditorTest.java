package app.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.pip.BaseEffect;
import app.pip.FilterEffect;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.model.timeline.MTFilterModel;
import com.renvozo.media.mtmvcore.MTMVGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaEditorTest {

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
        MTMediaClip a = new MTMediaClip(video(0, 3000)), b = new MTMediaClip(video(1000, 2000));
        for (MTMediaClip clip : new MTMediaClip[]{a, b}) {
            MTMVGroup group = editor.groupFactory.createGroup(clip, editor);
            editor.clips.add(clip);
            editor.groups.add(group);
            editor.getTimeline().pushBackGroup(group);
        }
        assertEquals(4000, editor.getTimeline().getMainTrackDuration());
        assertEquals(1, editor.getClipWrap(b.getDefClip().getClipId()).getMediaClipIndex());
        assertSame(b, editor.editor.findNeighborClips(editor.clips, a.getDefClip().getClipId()).getAfterMediaClip());
    }

    @Test
    public void filterKeyframesStayOrderedByTime() {
        MTFilterModel model = (MTFilterModel) BaseEffect.createModel(MTMediaEffectType.Filter, "", 0, 3000);
        model.setShaderId(256);
        FilterEffect filter = new FilterEffect(model);
        filter.effectType = MTMediaEffectType.Filter;
        filter.initKeyFrameBusiness();
        for (long t : new long[]{2000, 500, 1000}) {
            filter.keyFrameBusiness.addKeyframeAtTime(t);
        }
        assertArrayEquals(new long[]{500, 1000, 2000}, filter.track.getAllKeyframesTimes());
    }
}
