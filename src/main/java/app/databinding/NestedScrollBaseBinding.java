/*
 * Abstract binding base that keeps three views of an inflated layout (a DataMaskContainer, a
 * NestedScrollVerticalLayout and an InnerRecyclerView) as public final fields set once in the
 * constructor, and passes 0 observable local fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.NestedScrollVerticalLayout;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class NestedScrollBaseBinding extends ViewDataBinding {
    public final DataMaskContainer dataMask;
    public final NestedScrollVerticalLayout refresh;
    public final InnerRecyclerView innerList;

    public NestedScrollBaseBinding(final Object bindingComponent, final View root, final DataMaskContainer dataMask, final NestedScrollVerticalLayout refresh, final InnerRecyclerView innerList) {
        super(bindingComponent, root, 0);
        this.dataMask = dataMask;
        this.refresh = refresh;
        this.innerList = innerList;
    }
}
