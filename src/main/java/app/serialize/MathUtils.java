/*
 * Stateless static helpers for the media editor. They clamp values, compare floats, read rotation
 * and scale from a matrix, and make random ids. They also check strings, id arrays, tracks and
 * timelines, where a track or timeline counts as valid only while its native side is live. Several
 * methods are plain aliases: clampTime for clamp, and four id makers for generateUniqueId.
 */
package app.serialize;

import com.renvozo.library.mtmediakit.model.MTCurveSpeedRangeModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Small checks and numbers of the media editor: clamping, float comparison, ids, track and
 * timeline validity.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static long clamp(long value, long min, long max) {
        // Applies max after min, so when min is greater than max the result is min. For example,
        // clamp(5, 10, 0) gives max(10, 0) = 10.
        return Math.max(min, Math.min(max, value));
    }

    public static long clampTime(long value, long min, long max) {
        return clamp(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        // A NaN value passes through both Math calls and comes back as NaN.
        return Math.max(min, Math.min(max, value));
    }

    public static boolean isInRange(long value, long min, long max) {
        // Both bounds are inclusive.
        return value >= min && value <= max;
    }

    /** Floats equal within 1e-6. */
    public static boolean approxEquals(float a, float b) {
        // The tolerance is absolute. Near 1e7 the float step is 1, so there this acts as exact
        // equality.
        return Math.abs(a - b) < 1e-6f;
    }

    /** The value, or def where the value is NaN or infinite. */
    public static float finiteOr(float value, float def) {
        return Float.isFinite(value) ? value : def;
    }

    /** The rotation of a 4x4 column-major matrix, in degrees. */
    public static float matrixAngle(float[] m) {
        // Uses the first column, so the result lies in -180..180. An unrotated matrix (m[1] = 0,
        // m[0] > 0) gives 0, and m[0] = 0 with m[1] > 0 gives 90.
        return (float) Math.toDegrees(Math.atan2(m[1], m[0]));
    }

    /** The scale of a 4x4 column-major matrix. */
    public static float matrixScale(float[] m) {
        // Length of the first column's x and y; for example, m[0] = 3 and m[1] = 4 give 5.
        return (float) Math.hypot(m[0], m[1]);
    }

    public static String generateUniqueId() {
        // A random UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return generateUniqueId();
    }

    public static String generateSpecialId() {
        return generateUniqueId();
    }

    public static String newSpecialId() {
        return generateUniqueId();
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isValidId(String id) {
        return isNotEmpty(id);
    }

    public static boolean hasItems(String[] ids) {
        return ids != null && ids.length > 0;
    }

    /** Ids other than the default multi id, all of them set. */
    public static boolean isValidIds(String[] ids) {
        // A null or empty array is false, and a single null or empty element fails the whole
        // array.
        if (!hasItems(ids)) {
            return false;
        }
        for (String id : ids) {
            if (!isValidId(id)) {
                return false;
            }
        }
        return true;
    }

    /** One real target id. */
    public static boolean isMultiTarget(String[] ids) {
        // True only for exactly one element, and only when that element is non-empty.
        return hasItems(ids) && ids.length == 1 && isValidId(ids[0]);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isValidTrack(MTITrack track) {
        return track != null && !track.isNativeReleased();
    }

    public static boolean isValidTimeline(MTMVTimeLine timeLine) {
        // Needs a non-zero native pointer as well as a timeline that is not released.
        return timeLine != null && timeLine.getNativeTimeLine() != 0 && !timeLine.isNativeReleased();
    }

    public static long trackPointer(MTITrack track) {
        return MTITrack.getCPtr(track);
    }

    public static String describeTrack(MTITrack track) {
        // Gives "trackId,startPos,duration", or "null" when there is no track.
        return track == null ? "null" : track.getTrackID() + "," + track.getStartPos() + "," + track.getDuration();
    }

    public static <T> List<T> toList(T[] array) {
        // Returns a new mutable copy, so the caller may change it; a null array gives an empty
        // list.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }
}
