package defaults;

import com.renvozo.library.mtmediakit.constants.MTMediaClipBackgroundType;
import com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode;

/** The starting values of a clip's background, speed and deformation. */
public final class ClipBackgroundDefaults {
    public static final MTMediaClipBackgroundType DEFAULT_BACKGROUND_TYPE = MTMediaClipBackgroundType.NONE;
    public static final MTMediaClipSpeedMode DEFAULT_SPEED_MODE = MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE;
    /** The 4x4 identity matrix. */
    public static final float[] identityMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private ClipBackgroundDefaults() {
    }
}
