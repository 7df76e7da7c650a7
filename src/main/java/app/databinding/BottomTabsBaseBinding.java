package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BottomTabsBaseBinding extends ViewDataBinding {
    public final RecyclerView bottomTabs;

    public BottomTabsBaseBinding(final Object bindingComponent, final View root, final RecyclerView bottomTabs) {
        // Passes 0 because the layout tracks no observable fields.
        super(bindingComponent, root, 0);
        this.bottomTabs = bottomTabs;
    }
}
