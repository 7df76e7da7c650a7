/*
 * Abstract binding base that stores two CardViews, two ImageViews and one IconFontView of an
 * inflated layout as public final fields in the constructor's parameter order. It passes 0
 * observable local fields to ViewDataBinding, so subclasses get no field-change tracking from it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;

public abstract class ThumbnailBaseBinding extends ViewDataBinding {
    public final CardView cardLeft;
    public final CardView cardRight;
    public final IconFontView iconView;
    public final ImageView imageLeft;
    public final ImageView imageRight;

    public ThumbnailBaseBinding(final Object bindingComponent, final View root, final CardView cardLeft, final CardView cardRight, final IconFontView iconView, final ImageView imageLeft, final ImageView imageRight) {
        super(bindingComponent, root, 0);
        this.cardLeft = cardLeft;
        this.cardRight = cardRight;
        this.iconView = iconView;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
    }
}
