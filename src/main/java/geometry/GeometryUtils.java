package geometry;

/** Angles between two-finger positions, for the touch helpers. */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    /**
     * The turn, in degrees, from the line through the two start points to the line through the two
     * current points, in (-180, 180].
     */
    public static float angleBetween(float startX1, float startY1, float startX2, float startY2,
                                     float currX1, float currY1, float currX2, float currY2) {
        double start = Math.atan2(startY2 - startY1, startX2 - startX1);
        double curr = Math.atan2(currY2 - currY1, currX2 - currX1);
        float angle = (float) Math.toDegrees(curr - start) % 360f;
        if (angle > 180f) {
            angle -= 360f;
        } else if (angle <= -180f) {
            angle += 360f;
        }
        return angle;
    }

    public static float calculateRotationAngle(float prevX1, float prevY1, float prevX2, float prevY2,
                                               float currX1, float currY1, float currX2, float currY2) {
        return angleBetween(prevX1, prevY1, prevX2, prevY2, currX1, currY1, currX2, currY2);
    }
}
