/*
 * Holds a single InnerRecyclerView as a final field; the 0 passed to ViewDataBinding declares no
 * observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    public final com.nordadex.vcus.widget.rv.InnerRecyclerView recyclerView;

    public ListBinding(Object _bindingComponent, View _root
            , InnerRecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
}
