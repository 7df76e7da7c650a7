/*
 * Abstract binding that holds one RecyclerView supplied by a subclass, with no observable fields
 * tracked (the 0 passed to ViewDataBinding).
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TransitionsPageBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public TransitionsPageBinding(Object bindingComponent ,View root , 
    RecyclerView recyclerView){
        super(bindingComponent,root,0);
    this.recyclerView=recyclerView;
    }
}
