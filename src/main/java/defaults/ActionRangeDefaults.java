package defaults;

import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;

/**
 * The default range an effect acts on, the largest bitmap side (-1 until measured), and where the
 * player's layers snap.
 */
public final class ActionRangeDefaults {
    public static final MTAREffectActionRange DEFAULT_ACTION_RANGE = MTAREffectActionRange.RANGE_VIDEO;
    public static int maxBitmapWidth = -1;
    public static int maxBitmapHeight = -1;
    /** The lines a dragged layer snaps to, as fractions of the canvas: its centre. */
    public static final float[] ADSORB_DATUM_LINES = {0.5f};
    /** The angles a rotated layer snaps to, in degrees. */
    public static final float[] ADSORB_DATUM_ANGLES = {0f, 90f, 180f, 270f};

    private ActionRangeDefaults() {
    }
}
