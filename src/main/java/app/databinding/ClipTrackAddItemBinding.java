package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ClipTrackAddItemBinding extends ViewDataBinding {
    public final CardView fcAdd;
    public final ImageView ivAdd;
    public final ImageView ivBg;

    /**
     * ivAdd and ivBg share a type, so a swapped argument still compiles and binds each
     * view to the other's field.
     */
    public ClipTrackAddItemBinding(Object bindingComponent, View root, CardView fcAdd, ImageView ivAdd, ImageView ivBg) {
        super(bindingComponent, root, 0);
        this.fcAdd = fcAdd;
        this.ivAdd = ivAdd;
        this.ivBg = ivBg;
    }
}
