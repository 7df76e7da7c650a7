package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the item_template_tag layout, whose root is the tag's text.
 */
public abstract class TemplateTagBinding extends ViewDataBinding {
    public final TextView tvTag;

    public TemplateTagBinding(Object bindingComponent, View root, TextView tvTag) {
        super(bindingComponent, root, 0);
        this.tvTag = tvTag;
    }
}
