/*
 * Holds fixed references to a data mask container and an inner recycler list, which
 * DataMaskListBinding passes from its mapped view array; the zero passed up means no observed
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class DataMaskRecyclerBinding extends ViewDataBinding {

    public final DataMaskContainer dataMask;
    public final InnerRecyclerView recyclerView;


    public DataMaskRecyclerBinding(Object _bindingComponent, View _root, DataMaskContainer dataMask
              , InnerRecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, 0);
        this.dataMask = dataMask;
        this.recyclerView = recyclerView;
    }

}
