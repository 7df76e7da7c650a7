package defaults;

import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;

/** The default range an effect acts on, and the largest bitmap side (-1 until measured). */
public final class ActionRangeDefaults {
    public static final MTAREffectActionRange DEFAULT_ACTION_RANGE = MTAREffectActionRange.RANGE_VIDEO;
    public static int maxBitmapWidth = -1;
    public static int maxBitmapHeight = -1;

    private ActionRangeDefaults() {
    }
}
