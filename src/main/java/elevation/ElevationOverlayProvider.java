/*
 * Computes elevation overlays in the Material style. The constructor reads, once from the theme,
 * whether overlays are enabled, the overlay and surface colours, and the screen density.
 * compositeOverlay then blends the overlay colour over a colour, but only when that colour
 * ignoring alpha equals the surface colour.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.miraclevision.vcus.R;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

import androidx.core.graphics.ColorUtils;

public final class ElevationOverlayProvider {

    public final boolean enable;

    public final int overlayColor;

    public final int surfaceColor;

    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        // 判断elevationOverlayEnabled属性值
        final TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // Overlays are enabled only when the attribute resolves to a true boolean; a missing or
        // non-boolean value disables them.
        this.enable = typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0;
        // overlayColor attr值
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        // colorSurface attr值
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // density
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The overlay fraction is (4.5 × ln(1 + elevation / density) + 2) / 100, capped at 1, and it
     * stays 0 when density or elevation is not positive. For example, elevation 8 at density 2
     * gives ln 5 ≈ 1.609, then 4.5 × 1.609 + 2 ≈ 9.24, so about 0.092.
     */
    public final int compositeOverlay(int color, float elevation) {
        // overlay enabled & the opaque color equals the surface color
        if (enable && (ColorUtils.setAlphaComponent(color, 255) == surfaceColor)) {
            float overlayAlphaFraction = 0;
            // 计算Alpha
            if (!(displayDensity <= 0) && !(elevation <= 0)) {
                overlayAlphaFraction =
                        ((float) Math.log1p(elevation / displayDensity) * 4.5F + 2.0F) / 100f;
                overlayAlphaFraction = Math.min(overlayAlphaFraction, 1.0f);
            }
            // 计算color
            int alpha = Color.alpha(color);
            // The blend uses the colour forced to full opacity, and the caller's original alpha is
            // restored on the result.
            color = ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), overlayColor, overlayAlphaFraction), alpha);
            return color;
        }
        return color;
    }
}
