package app.bridge;

import android.graphics.PointF;

import com.renvozo.library.mask.MTPath;

/**
 * A mask shape that draws itself into an MTPath.
 */
public abstract class PathShape {

    public abstract MTPath createPath(MTPath path);

    // Rotates (x, y) by angle radians about (origin, origin).
    public static PointF rotatePoint(double angle, float x, float y, int origin) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        float dx = x - origin;
        float dy = y - origin;
        return new PointF((float) (dx * cos - dy * sin) + origin, (float) (dx * sin + dy * cos) + origin);
    }
}
