/*
 * Abstract binding base that exposes a DataMaskContainer and an InnerRecyclerView from the
 * inflated layout; it passes 0 as the count of observable local fields, so it tracks none.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class DataMaskRecyclerBaseBinding extends ViewDataBinding {
    public final DataMaskContainer dataMask;
    public final InnerRecyclerView innerList;

    public DataMaskRecyclerBaseBinding(final Object bindingComponent, final View root, final DataMaskContainer dataMask, final InnerRecyclerView innerList) {
        super(bindingComponent, root, 0);
        this.dataMask = dataMask;
        this.innerList = innerList;
    }
}
