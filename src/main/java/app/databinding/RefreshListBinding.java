/*
 * Holds the views of a refreshable list screen, passed in by the inflating subclass: a title
 * FrameLayout, a DataMaskContainer, an InnerRecyclerView and a SmartRefreshLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final FrameLayout flTitle;
    public final DataMaskContainer dataMask;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout scroll;

    /**
     * The parameter order differs from the field order, so callers must follow this list. Zero
     * local fields means nothing is observed.
     */
    public RefreshListBinding(Object bindingComponent, View root, DataMaskContainer dataMask, FrameLayout flTitle, InnerRecyclerView recyclerView, SmartRefreshLayout scroll) {
        super(bindingComponent, root, 0);
        this.dataMask = dataMask;
        this.flTitle = flTitle;
        this.recyclerView = recyclerView;
        this.scroll = scroll;
    }
}
