/*
 * Abstract binding holding one RecyclerView, stored as rvTabs and passed in by a subclass.
 * ViewDataBinding is told to observe no fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPageBaseBinding extends ViewDataBinding {
    public final RecyclerView rvTabs;

    public RecyclerPageBaseBinding(Object _bindingComponent, View _root
        , RecyclerView rvTabs
    ) {
        super(_bindingComponent, _root, 0);
        this.rvTabs = rvTabs;
    }

}
