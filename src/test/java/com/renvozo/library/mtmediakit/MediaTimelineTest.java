/*
 * Tests the media kit's clip model together with the media core timeline. It covers trimmed clip
 * lengths summed on a timeline of groups, keyframes kept sorted by time, and constant or curved
 * speed changing a clip's duration and mapping positions between file and playback.
 */
package com.renvozo.library.mtmediakit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTMVTrack;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTimelineTest {

    /**
     * Builds a clip of a 10-second file trimmed to start..end and wraps it in an MTMediaClip.
     */
    private static MTMediaClip clip(long start, long end) {
        MTVideoClip c = new MTVideoClip();
        c.setPath("/sdcard/clip.mp4");
        c.setFileDuration(10_000);
        c.setStartTime(start);
        c.setEndTime(end);
        return new MTMediaClip(c);
    }

    @Test
    public void timelineOfTwoClipsLastsTheirSummedDuration() {
        // a lasts 4000 − 1000 = 3000, and b lasts 2500.
        MTMediaClip a = clip(1000, 4000), b = clip(0, 2500);
        MTMVTimeLine line = new MTMVTimeLine();
        for (MTMediaClip mc : new MTMediaClip[]{a, b}) {
            MTSingleMediaClip c = mc.getDefClip();
            MTMVGroup group = MTMVGroup.CreateGroup(0);
            // The track's length is the trimmed span, end − start.
            group.addTrack(MTMVTrack.CreateVideoTrack(c.getPath(), c.getStartPos(), c.getEndTime() - c.getStartTime(), c.getStartTime()));
            line.pushBackGroup(group);
            group.release();
        }
        assertEquals(a.getDuration() + b.getDuration(), line.getMainTrackDuration());
        // The second group follows the first, so it starts at a's 3000.
        assertEquals(3000, line.getGroups()[1].getStartPos());
    }

    @Test
    public void keyframesStayOrderedByTime() {
        MTSingleMediaClip c = clip(0, 5000).getDefClip();
        // 1000 appears twice, but the expected list holds it once, so a repeated time yields one
        // entry.
        for (long t : new long[]{3000, 1000, 2000, 1000}) {
            MTITrack.MTTrackKeyframeInfo k = new MTITrack.MTTrackKeyframeInfo();
            k.time = t;
            c.putKeyframe(k);
        }
        assertArrayEquals(new Long[]{1000L, 2000L, 3000L}, c.getAllKeyframesTimes().toArray(new Long[0]));
    }

    @Test
    public void curveSpeedChangesDurationAndMapsPositionsBothWays() {
        MTVideoClip c = (MTVideoClip) clip(0, 4000).getDefClip();
        c.setSpeed(2f);
        // At constant speed 2, the 4000 ms span plays in 4000 / 2 = 2000.
        assertEquals(2000, c.getDuration());
        // speed rising from 1 to 3 over the clip: 4000 / 2 * ln 3
        c.setSpeed(Arrays.asList(0f, 1f), Arrays.asList(1f, 3f));
        // 2000 × ln 3 ≈ 2000 × 1.0986 ≈ 2197.
        assertEquals(2197, c.getDuration());
        long play = c.getPlayPositionFromFilePosition(2000);
        // Mapping file position 2000 to play time and back returns 2000 within 1 ms.
        assertEquals(2000, c.getFilePositionFromPlayPosition(play), 1);
        // Halfway through the file, the curve's speed is 2, midway from 1 to 3.
        assertEquals(2.0, c.getSpeedFromFilePosition(2000), 1e-6);
    }

    @Test
    public void clipWithoutSpeedChangePlaysAtSpeedOne() {
        MTVideoClip c = (MTVideoClip) clip(0, 4000).getDefClip();
        assertEquals(1.0, c.getSpeedFromFilePosition(2000), 1e-6);
    }
}
