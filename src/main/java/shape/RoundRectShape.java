/*
 * Builds a rectangle path of the given width and height centred on the origin, copies its actions
 * into a new MTPath and shifts the copy so that its corner lands at the origin.
 */
package shape;

import android.graphics.Path;
import android.graphics.RectF;

import app.bridge.PathShape;

import com.renvozo.library.mask.MTMatrix;
import com.renvozo.library.mask.MTPath;

public final class RoundRectShape extends PathShape {
    public float width;
    public float height;

    public RoundRectShape(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final MTPath createPath(MTPath path) {
        // The factor 0 makes the radius always 0, so the corners are square; e.g. 100 by 60 gives
        // 30 * 0 = 0.
        float radius = Math.min(width, height) / 2f * 0f;
        path.reset();
        path.addRoundRect(new RectF(-width / 2f, -height / 2f, width / 2f, height / 2f), radius, radius, Path.Direction.CW);
        path.close();

        MTPath mtPath = new MTPath();
        mtPath.actions.addAll(path.actions);
        mtPath.drawMTPath();
        MTMatrix matrix = new MTMatrix();
        // Moves the box from -w/2..w/2 to 0..w on x, and the same way on y.
        matrix.postTranslate(width / 2f, height / 2f);
        mtPath.transform(matrix);
        return mtPath;
    }

}
