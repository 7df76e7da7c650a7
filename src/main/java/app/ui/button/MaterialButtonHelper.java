/*
 * Builds a button's background as a RippleDrawable. Its content is an inset LayerDrawable with a
 * surface-colour stroke layer under the tinted background layer, plus a separate mask shape.
 * updateBackground rebuilds all of it from the fields, which must be set first. getShapeDrawable
 * and getMaskShape pull those layers back out, so setShapeModel, updateStroke and elevation
 * changes can edit the existing drawables in place.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.miraclevision.vcus.R;

import app.graphics.DrawableTint;
import app.helper.TextLinkHelper;
import app.ripple.RippleUtils;
import app.util.ShapeBackgroundDrawable;
import app.util.ShapeHolder;
import app.util.ShapeModel;

public final class MaterialButtonHelper {

    public final MaterialButton button;

    public ShapeModel shapeModel;

    public int insetLeft;

    public int insetRight;
    public int insetTop;

    public int insetBottom;

    public int cornerRadius;

    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;

    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public int elevation;

    public RippleDrawable rippleDrawable;

    public ShapeBackgroundDrawable maskDrawable;
    public boolean shouldDrawSurfaceColorStroke = false;
    public boolean backgroundOverwritten = false;
    public boolean cornerRadiusSet = false;
    public boolean checkable;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeModel = shapeAppearanceModel;
    }

    /**
     * Null before updateBackground or with fewer than two layers. With more than two layers the
     * mask is taken from index 2, otherwise from index 1.
     */
    public final ShapeHolder getMaskShape() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                return (ShapeHolder) this.rippleDrawable.getDrawable(2);
            }
            return (ShapeHolder) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // Layer 0 holds the surface-coloured stroke, layer 1 the background itself
    public final ShapeBackgroundDrawable getShapeDrawable(boolean surfaceLayer) {
        // Unwraps layer 0's InsetDrawable to its LayerDrawable: true picks the surface stroke
        // layer and false the background. The casts assume the structure built by
        // updateBackground.
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (ShapeBackgroundDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
        }
        return null;
    }

    /**
     * Padding shifts by the change in inset so the content keeps its place against the inset
     * background. For example, top padding 10 with inset 4 changed to 6 becomes 12. Padding moves
     * even when the background was overwritten and is not rebuilt.
     */
    public final void setVerticalInsets(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.backgroundOverwritten) {
            updateBackground();
        }
        ViewCompat.setPaddingRelative(this.button, paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    /**
     * Stored for later rebuilds and pushed into whichever of the background, surface and mask
     * drawables already exist.
     */
    public final void setShapeModel(ShapeModel shapeAppearanceModel) {
        this.shapeModel = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaskShape() != null) {
            getMaskShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Nothing changes before a background exists. The surface stroke uses colorSurface only when
     * shouldDrawSurfaceColorStroke is set, and colour 0 otherwise.
     */
    public final void updateStroke() {
        ShapeBackgroundDrawable drawable = getShapeDrawable(false);
        ShapeBackgroundDrawable surfaceDrawable = getShapeDrawable(true);
        if (drawable != null) {
            drawable.setStroke(this.strokeWidth, this.strokeColor);
            if (surfaceDrawable != null) {
                surfaceDrawable.setSolidStroke(this.strokeWidth, this.shouldDrawSurfaceColorStroke ? TextLinkHelper.resolveColorAttr(this.button, R.attr.colorSurface) : 0);
            }
        }
    }

    /**
     * Each call makes three new drawables and replaces the button's background, discarding any
     * changes made in place to the old ones.
     */
    public final void updateBackground() {
        ShapeBackgroundDrawable backgroundDrawable = new ShapeBackgroundDrawable(this.shapeModel);
        backgroundDrawable.initElevationOverlay(this.button.getContext());
        DrawableTint.setTintList(backgroundDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableTint.setTintMode(backgroundDrawable, mode);
        }
        backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);
        ShapeBackgroundDrawable surfaceStrokeDrawable = new ShapeBackgroundDrawable(this.shapeModel);
        // Tint 0 makes the fill transparent, so only this layer's stroke shows.
        surfaceStrokeDrawable.setTint(0);
        surfaceStrokeDrawable.setSolidStroke(this.strokeWidth, this.shouldDrawSurfaceColorStroke ? TextLinkHelper.resolveColorAttr(this.button, R.attr.colorSurface) : 0);
        ShapeBackgroundDrawable mask = new ShapeBackgroundDrawable(this.shapeModel);
        this.maskDrawable = mask;
        // Tint -1 is opaque white; the mask's shape bounds the ripple.
        DrawableTint.setTint(mask, -1);
        this.rippleDrawable = new RippleDrawable(RippleUtils.sanitizeColor(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{surfaceStrokeDrawable, backgroundDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
        this.button.setInternalBackground(this.rippleDrawable);
        // Elevation is applied to the background layer read back from the newly installed ripple.
        ShapeBackgroundDrawable drawable = getShapeDrawable(false);
        if (drawable != null) {
            drawable.setElevation(this.elevation);
        }
    }
}
