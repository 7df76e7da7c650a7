/*
 * Android Path that logs each geometry call (move, line, quad, cubic, close, circle, oval, round
 * rect, added path, transform) as a PathAction in actions while also applying it through super.
 * Java serialization restores only that log; readObject then calls drawMTPath, which replays the
 * log through super onto the empty native path. Nested paths and matrices are kept as MTPath and
 * MTMatrix so they rebuild themselves the same way, and rectangles are copied into MTRectF. reset
 * clears both log and geometry, while resetPathData clears only geometry, which is needed before
 * replaying on a path that already holds shapes.
 */
package com.renvozo.library.mask;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MTPath extends Path implements Serializable {

    public static final int TYPE_CLOSE = 0;
    public static final int TYPE_RESET = 1;
    public static final int TYPE_MOVE = 2;
    public static final int TYPE_LINE = 3;
    public static final int TYPE_MATRIX = 4;
    public static final int TYPE_CIRCLE = 5;
    public static final int TYPE_OVAL = 6;
    public static final int TYPE_ROUND = 7;
    public static final int TYPE_QUAD = 8;
    public static final int TYPE_CUBIT = 9;
    public static final int TYPE_PATH = 10;
    private static final long serialVersionUID = -5974912367682897467L;

    /**
     * Entries are in call order, and replay follows that order exactly; public, so other code can
     * read or change the log directly.
     */
    public List<PathAction> actions = new ArrayList<>();

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // After defaultReadObject the native path is empty, so this replay draws each logged shape
        // exactly once.
        drawMTPath();
    }

    /**
     * Replays through super so no new actions are logged. It appends to whatever geometry the path
     * already holds, so on a live path without a prior resetPathData() every shape is drawn twice.
     */
    public void drawMTPath() {
        for (PathAction act : actions) {
            if (act.pathType == TYPE_CLOSE) {
                super.close();
            } else if (act.pathType == TYPE_RESET) {
                super.reset();
            } else if (act.pathType == TYPE_MOVE) {
                super.moveTo(act.x, act.y);
            } else if (act.pathType == TYPE_LINE) {
                super.lineTo(act.x, act.y);
            } else if (act.pathType == TYPE_MATRIX) {
                // act.matrix is an MTMatrix, which rebuilt its own native values from its action
                // log when deserialized.
                super.transform(act.matrix);
            } else if (act.pathType == TYPE_CIRCLE) {
                super.addCircle(act.x, act.y, act.radius, act.dir);
            } else if (act.pathType == TYPE_OVAL) {
                // Entries with no stored rectangle are skipped instead of failing the whole
                // replay.
                if (act.oval != null) {
                    // The stored MTRectF coordinates are copied into a new RectF because the Path
                    // API takes a RectF.
                    super.addOval(
                            new RectF(act.oval.left, act.oval.top, act.oval.right, act.oval.bottom), act.dir);
                }
            } else if (act.pathType == TYPE_ROUND) {
                if (act.rect != null) {
                    super.
                            addRoundRect(new RectF(act.rect.left, act.rect.top, act.rect.right, act.rect.bottom),
                                    act.rx, act.ry, act.dir);
                }
            } else if (act.pathType == TYPE_QUAD) {
                super.quadTo(act.x1, act.y1, act.x2, act.y2);
            } else if (act.pathType == TYPE_CUBIT) {
                super.cubicTo(act.x1, act.y1, act.x2, act.y2, act.x3, act.y3);
            } else if (act.pathType == TYPE_PATH) {
                if (act.path != null) {
                    // The nested path may already hold geometry, for example from its own
                    // readObject replay; clearing it first and redrawing from its log keeps its
                    // shapes from appearing twice before it is appended here.
                    act.path.resetPathData();
                    act.path.drawMTPath();
                    super.addPath(act.path);
                }
            }
        }
    }

    /**
     * Flat record for every path action; only the fields set for its pathType are used in replay.
     * Being a non-static inner class, it also serializes the enclosing MTPath.
     */
    public class PathAction implements Serializable {
        public int pathType;
        public float x;
        public float y;
        public float radius;
        public float rx;
        public float ry;
        public float x1;
        public float y1;
        public float x2;
        public float y2;
        public float x3;
        public float y3;
        public MTMatrix matrix;
        public MTRectF oval;
        public MTRectF rect;
        public MTPath path;
        /**
         * dir is a Path.Direction enum, which serializes by name.
         */
        public Direction dir;
    }

    public class ActionMatrix extends PathAction {
        private static final long serialVersionUID = -2974812177287050688L;

        public ActionMatrix(MTMatrix m) {
            pathType = TYPE_MATRIX;
            matrix = m;
        }

    }

    public class ActionQuadTo extends PathAction {
        private static final long serialVersionUID = 5330363180518863689L;

        public ActionQuadTo(float x1, float y1, float x2, float y2) {
            pathType = TYPE_QUAD;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

    }

    public class ActionCubicTo extends PathAction {
        private static final long serialVersionUID = -5159878679584217167L;

        public ActionCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            pathType = TYPE_CUBIT;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
        }

    }

    public class ActionClose extends PathAction {
        private static final long serialVersionUID = -1604221694843215112L;

        public ActionClose() {
            pathType = TYPE_CLOSE;
        }

    }

    public class ActionReset extends PathAction {
        private static final long serialVersionUID = 6640668489559684137L;

        public ActionReset() {
            pathType = TYPE_RESET;
        }

    }

    public class ActionMove extends PathAction {
        private static final long serialVersionUID = -7198142191254133295L;

        public ActionMove(float x, float y) {
            pathType = TYPE_MOVE;
            this.x = x;
            this.y = y;
        }

    }

    public class ActionLine extends PathAction {

        private static final long serialVersionUID = 8307137961494172589L;

        public ActionLine(float x, float y) {
            pathType = TYPE_LINE;
            this.x = x;
            this.y = y;
        }

    }

    public class ActionAddCircle extends PathAction {
        private static final long serialVersionUID = 2707347393476943722L;

        public ActionAddCircle(float x, float y, float radius, Direction dir) {
            pathType = TYPE_CIRCLE;
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.dir = dir;
        }

    }

    public class ActionAddOval extends PathAction {
        private static final long serialVersionUID = 3738320548737591339L;

        public ActionAddOval(RectF oval, Direction dir) {
            pathType = TYPE_OVAL;
            // Coordinates are copied, so later changes to the caller's RectF do not alter the
            // logged oval.
            this.oval = new MTRectF(oval.left, oval.top, oval.right, oval.bottom);
            this.dir = dir;
        }

    }

    public class ActionAddRoundRect extends PathAction {

        private static final long serialVersionUID = -6051669750105043630L;

        public ActionAddRoundRect(RectF rect, float rx, float ry, Direction dir) {
            pathType = TYPE_ROUND;
            this.rect = new MTRectF(rect.left, rect.top, rect.right, rect.bottom);
            this.rx = rx;
            this.ry = ry;
            this.dir = dir;
        }

    }

    public class ActionAddPath extends PathAction {

        private static final long serialVersionUID = -2362101098855876646L;

        public ActionAddPath(MTPath path) {
            pathType = TYPE_PATH;
            // The source path is kept by reference, not copied, so later changes to it are
            // included when this path is replayed.
            this.path = path;
        }

    }

    @Override
    public void addPath(Path src) {
        // The cast throws ClassCastException for any Path that is not an MTPath, before anything
        // is logged or drawn.
        actions.add(new ActionAddPath((MTPath) src));
        super.addPath(src);
    }

    /**
     * 重置底层Path数据，不清空已记录的操作
     */
    public void resetPathData() {
        // Only the native geometry is cleared; actions stays intact, so a following drawMTPath
        // rebuilds the same shape once.
        super.reset();
    }

    @Override
    public void close() {
        actions.add(new ActionClose());
        super.close();
    }

    @Override
    public void reset() {
        // Clearing the log as well means a later replay starts from an empty path rather than
        // rebuilding shapes drawn before the reset.
        actions.clear();
        super.reset();
    }

    @Override
    public void addCircle(float x, float y, float radius, Direction dir) {
        actions.add(new ActionAddCircle(x, y, radius, dir));
        super.addCircle(x, y, radius, dir);
    }

    @Override
    public void addOval(RectF oval, Direction dir) {
        actions.add(new ActionAddOval(oval, dir));
        super.addOval(oval, dir);
    }

    @Override
    public void addRoundRect(RectF rect, float rx, float ry, Direction dir) {
        actions.add(new ActionAddRoundRect(rect, rx, ry, dir));
        super.addRoundRect(rect, rx, ry, dir);
    }

    @Override
    public void moveTo(float x, float y) {
        actions.add(new ActionMove(x, y));
        super.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        actions.add(new ActionLine(x, y));
        super.lineTo(x, y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        actions.add(new ActionQuadTo(x1, y1, x2, y2));
        super.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        actions.add(new ActionCubicTo(x1, y1, x2, y2, x3, y3));
        super.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void transform(Matrix matrix) {
        // Only MTMatrix is accepted; any other Matrix fails the cast before it is logged or
        // applied.
        actions.add(new ActionMatrix((MTMatrix) matrix));
        super.transform(matrix);
    }

    /**
     * Serializable record of a rectangle's four edges, used in the log where a RectF would not
     * serialize; its private fields are still readable from MTPath's replay code.
     */
    public class MTRectF implements Serializable {
        private static final long serialVersionUID = 3799678056786089375L;
        private float left;
        private float top;
        private float right;
        private float bottom;

        /**
         * Create a new rectangle with the specified coordinates. Note: no range
         * checking is performed, so the caller must ensure that left <= right
         * and top <= bottom.
         *
         * @param left   The X coordinate of the left side of the rectangle.
         * @param top    The Y coordinate of the top of the rectangle.
         * @param right  The X coordinate of the right side of the rectangle.
         * @param bottom The Y coordinate of the bottom of the rectangle.
         */
        public MTRectF(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
