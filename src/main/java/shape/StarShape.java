/*
 * Builds a five-pointed star path centred on the origin, sized from width alone, with rounded tips
 * and inner corners. The result is then shifted by half the width on both axes. ratio sets where
 * the rounding starts, and 0 gives sharp corners.
 */
package shape;

import android.graphics.PointF;

import app.bridge.PathShape;

import com.renvozo.library.mask.MTMatrix;
import com.renvozo.library.mask.MTPath;

public final class StarShape extends PathShape {
    public float width;
    public float height;
    public float ratio;

    public StarShape(float width, float height, float ratio) {
        this.width = width;
        this.height = height;
        this.ratio = ratio;
    }

    @Override
    public final MTPath createPath(MTPath path) {
        int pointNum = 5;
        // For width 66 the radii are 20 and 13, and c = 33 places each tip at half the width from
        // the centre.
        float outRadio = width / 2f * 20 / 33;
        float insideRadio = width / 2f * 13 / 33;
        float c = outRadio + insideRadio;
        // For width 66, kw is about 9.44: the inner corner sits at (kw, -insideRadio), w (about
        // 22.1) is its edge length from the tip at (0, -c), and atan is that edge's angle from the
        // vertical.
        float kw = (float) (Math.tan(2 * Math.PI / (2 * pointNum)) * insideRadio);
        double atan = Math.atan((double) kw / outRadio);
        double arc = 2 * Math.PI / pointNum;
        float w = (float) Math.sqrt(Math.pow(outRadio, 2) + Math.pow(kw, 2));

        // At ratio 0, (v3, v4) is the tip and (v9, v10) is the inner corner, so both corners are
        // sharp; at ratio 1, both points sit 70% of the edge away from the tip.
        float west = 0.7f * w;
        float sweet = w - west;
        float v1 = -(float) (west * Math.sin(atan));
        float v2 = (float) (-c + west * Math.cos(atan));
        float v3 = -(float) ((west * Math.sin(atan)) * ratio);
        float v4 = (float) (-c + west * Math.cos(atan) * ratio);

        float v5 = -v3;
        float v6 = v4;
        float v7 = -v1;
        float v8 = v2;
        float v9 = (float) ((w - (sweet * ratio)) * Math.sin(atan));
        float v10 = (float) (-c + Math.cos(atan) * (w - sweet * ratio));

        // 第一个点旋转一个角度后的位置，内凹处的圆滑终点由它按 ratio 插值得到
        float x = rotatePoint(arc, v1, v2, 0).x;
        float y = rotatePoint(arc, v1, v2, 0).y;
        float v11 = (x - kw) * ratio + kw;
        // Moves from the inner corner at ratio 0 toward (x, y), the next arm's start point, at
        // ratio 1.
        float v12 = (y + insideRadio) * ratio - insideRadio;

        path.reset();
        // 每次循环绘制一个角：尖端圆滑过渡，再经内凹处圆滑过渡到下一个角
        for (int i = 0; i < 5; i++) {
            PointF t0_ = rotatePoint(arc * i, v1, v2, 0);
            PointF t1_ = rotatePoint(arc * i, v3, v4, 0);
            PointF t2_ = rotatePoint(arc * i, 0, -c, 0);
            PointF t3_ = rotatePoint(arc * i, v5, v6, 0);
            PointF t4_ = rotatePoint(arc * i, v7, v8, 0);
            PointF t5_ = rotatePoint(arc * i, v9, v10, 0);
            PointF t6_ = rotatePoint(arc * i, kw, -insideRadio, 0);
            PointF t7_ = rotatePoint(arc * i, v11, v12, 0);
            PointF t8_ = rotatePoint(arc * i, x, y, 0);
            // Only the first arm moves; each arm ends at t8, which equals the next arm's t0, so
            // the five arms form one outline.
            if (i == 0) {
                path.moveTo(t0_.x, t0_.y);
            }
            path.lineTo(t1_.x, t1_.y);
            path.quadTo(t2_.x, t2_.y, t3_.x, t3_.y);

            path.lineTo(t4_.x, t4_.y);
            path.lineTo(t5_.x, t5_.y);
            path.quadTo(t6_.x, t6_.y, t7_.x, t7_.y);

            path.lineTo(t8_.x, t8_.y);
        }
        path.close();

        MTPath mtPath = new MTPath();
        mtPath.actions.addAll(path.actions);
        mtPath.drawMTPath();

        MTMatrix matrix = new MTMatrix();
        // With width 66, this shift moves the top tip from y = -33 to y = 0.
        float lineWidth = width / 2f;
        matrix.postTranslate(lineWidth, lineWidth);
        mtPath.transform(matrix);
        return mtPath;
    }

}
