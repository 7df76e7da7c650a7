package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same shape as TransitionsPageBinding: one RecyclerView and no observed fields.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RecyclerView rvBottomTabs;

    public RecyclerListBinding(Object bindingComponent ,View root , 
    RecyclerView rvBottomTabs){
        super(bindingComponent,root,0);
    this.rvBottomTabs=rvBottomTabs;
    }
}
