/*
 * Abstract binding base that holds the RecyclerView from an inflated layout and passes 0
 * observable local fields to ViewDataBinding for its subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BottomTabsBaseBinding extends ViewDataBinding {
    public final RecyclerView rvBottomTabs;

    public BottomTabsBaseBinding(final Object bindingComponent, final View root, final RecyclerView rvBottomTabs) {
        super(bindingComponent, root, 0);
        this.rvBottomTabs = rvBottomTabs;
    }
}
