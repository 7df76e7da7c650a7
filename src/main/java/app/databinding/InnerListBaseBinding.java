/*
 * Abstract binding storing an anchor view and an InnerRecyclerView from a nested-list layout. A
 * subclass resolves both, and ViewDataBinding is told to observe no fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class InnerListBaseBinding extends ViewDataBinding {
    public final View anchorView;
    public final InnerRecyclerView innerRecycler;

    public InnerListBaseBinding(Object _bindingComponent, View _root
        , View anchorView
        , InnerRecyclerView innerRecycler
    ) {
        super(_bindingComponent, _root, 0);
        this.anchorView = anchorView;
        this.innerRecycler = innerRecycler;
    }

}
