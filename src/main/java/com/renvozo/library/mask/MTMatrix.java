/*
 * Android Matrix that records each reset, postTranslate, postScale and postRotate as an action
 * object and applies it to the native matrix at the same time. Because Java serialization restores
 * only the action list, readObject replays the list through super onto the fresh matrix to rebuild
 * it. Only these four calls are recorded; any other Matrix mutator changes the live matrix without
 * being replayed after deserialization.
 */
package com.renvozo.library.mask;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class MTMatrix extends Matrix implements Serializable {

    public static final int TYPE_RESET = 0;
    public static final int TYPE_TRANSLATE = 1;
    public static final int TYPE_SCALE = 2;
    public static final int TYPE_ROTATE = 3;
    private static final long serialVersionUID = -3390304526776703965L;
    /**
     * Order matters because post operations compose: translate (10,0) then scale 2x about the
     * origin maps (1,0) to (22,0), while the reverse order gives (12,0).
     */
    private ArrayList<MatrixAction> actions = new ArrayList<>();

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {

        stream.defaultReadObject();
        // defaultReadObject must run first, since it is what fills actions; the replay then works
        // on an identity matrix.
        transformThisMatrix();
    }

    /**
     * Calls super methods so the replay changes the matrix without appending the same actions to
     * the list again.
     */
    private void transformThisMatrix() {
        for (MatrixAction act : actions) {
            if (act.actionType == TYPE_RESET) {
                super.reset();
            } else if (act.actionType == TYPE_SCALE) {
                super.postScale(act.sx, act.sy, act.px, act.py);
            } else if (act.actionType == TYPE_TRANSLATE) {
                super.postTranslate(act.dx, act.dy);
            }else if(act.actionType == TYPE_ROTATE){
            	// Rotation pivots come from px2/py2, kept apart from the scale pivot fields px/py.
            	super.postRotate(act.degrees, act.px2, act.py2);
            }
        }
    }

    /**
     * One flat record for every action type; only the fields set for its actionType are read
     * during replay. As a non-static inner class it also serializes its enclosing MTMatrix.
     */
    public class MatrixAction implements Serializable {
        public int actionType;
        public float sx;
        public float sy;
        public float px;
        public float py;
        public float dx;
        public float dy;
        public float degrees;
        public float px2;
        public float py2;
    }

    public class ActionReset extends MatrixAction {
        private static final long serialVersionUID = -8086463300487868811L;

        public ActionReset() {
            actionType = TYPE_RESET;
        }

    }

    public class ActionScale extends MatrixAction {

        private static final long serialVersionUID = 8791166649762999909L;

        public ActionScale(float sx, float sy, float px, float py) {
            actionType = TYPE_SCALE;
            this.sx = sx;
            this.sy = sy;
            this.px = px;
            this.py = py;
        }

    }

    public class ActionTranslate extends MatrixAction {

        private static final long serialVersionUID = -1167733996661611595L;

        public ActionTranslate(float dx, float dy) {
            actionType = TYPE_TRANSLATE;
            this.dx = dx;
            this.dy = dy;
        }

    }

    public class ActionRotate extends MatrixAction{

		private static final long serialVersionUID = 1557102321029107577L;
    	
    	public ActionRotate(float degrees, float px, float py){
    		actionType = TYPE_ROTATE;
    		this.degrees = degrees;
    		this.px2 = px;
    		this.py2 = py;
    	}
    }
    
	@Override
	public void reset() {
		// The log is emptied rather than given a reset entry, since the matrix returns to identity
		// and earlier actions no longer affect it.
		actions.clear();
		super.reset();
	}

	@Override
	public boolean postTranslate(float dx, float dy) {
		actions.add(new ActionTranslate(dx, dy));
		return super.postTranslate(dx, dy);
	}

	@Override
	public boolean postScale(float sx, float sy, float px, float py) {
		actions.add(new ActionScale(sx, sy, px, py));
		return super.postScale(sx, sy, px, py);
	}

	@Override
	public boolean postRotate(float degrees, float px, float py) {
		actions.add(new ActionRotate(degrees, px, py));
		return super.postRotate(degrees, px, py);
	}

}
