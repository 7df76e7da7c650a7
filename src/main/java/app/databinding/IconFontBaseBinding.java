/*
 * Exposes one icon view of a layout as a final field set in the constructor; the zero passed to
 * the superclass means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;

public abstract class IconFontBaseBinding extends ViewDataBinding {
    @NonNull
    public final IconFontView iconFont;

    public IconFontBaseBinding(Object bindingComponent, View root, IconFontView iconFont) {
        super(bindingComponent, root, 0);
        this.iconFont = iconFont;
    }

}
