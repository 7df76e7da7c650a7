/*
 * Radio button that wraps its context in a theme overlay, reads an optional button tint from its
 * styled attributes, and can tint itself from Material theme colors instead. The theme tint is
 * built once and cached in materialTintList. onAttachedToWindow applies it only when the flag is
 * set and no tint is present yet, and setUseMaterialThemeColors switches between that tint and
 * none.
 */
package material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.miraclevision.vcus.R;
import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.color.MaterialColors;
import androidx.core.widget.CompoundButtonCompat;
import ui.font.AppearanceResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Order matters: colors are assigned by index below, so entry 0 is enabled and checked, 1 is
     * enabled and unchecked, and 2 and 3 are disabled, checked and unchecked.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, com.miraclevision.vcus.R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs);

        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(getContext(), attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, com.miraclevision.vcus.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 of the styleable holds the button tint and index 1 the theme-colors flag; an
        // explicit tint set here stops onAttachedToWindow from replacing it.
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, AppearanceResources.getColorStateList(getContext(), attributes, 0));
        }
        useMaterialThemeColors = attributes.getBoolean(1, false);
        // Recycled only after both values are read, since the TypedArray must not be used
        // afterwards.
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.miraclevision.vcus.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.miraclevision.vcus.R.attr.colorSurface);

            final int[][] states = ENABLED_CHECKED_STATES;
            final int[] colors = new int[states.length];
            int defaultColor, checkedColor, disabledColor;
            // Each color is layered over colorSurface: the checked color takes
            // colorControlActivated at full opacity, the unchecked color takes colorOnSurface at
            // 54 percent, and disabled states take it at 38 percent.
            checkedColor = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            defaultColor = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            disabledColor = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            colors[0] = checkedColor;
            colors[1] = defaultColor;
            colors[2] = disabledColor;
            // Both disabled states share one color, so the checked state does not show when the
            // button is disabled.
            colors[3] = disabledColor;

            materialTintList = new ColorStateList(states, colors);
        }
        return materialTintList;
    }

    public ColorStateList materialTintList;

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the tint to null instead of restoring any tint read from
        // attributes.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
