/*
 * Holds a DataMaskContainer and an InnerRecyclerView for a list layout;
 * TemplateTagScreenBindingImpl fills both fields from mapped view slots and supplies the binding
 * methods.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class BaseDataMaskListBinding extends ViewDataBinding {
    @NonNull
    public final DataMaskContainer dataMask;
    @NonNull
    public final InnerRecyclerView recyclerView;

    public BaseDataMaskListBinding(Object _bindingComponent, View _root
        , DataMaskContainer dataMask
        , InnerRecyclerView recyclerView
        ) {
        // Passing 0 registers no observable fields, so no data change can mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.dataMask = dataMask;
        this.recyclerView = recyclerView;
    }

}
