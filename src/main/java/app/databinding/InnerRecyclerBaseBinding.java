/*
 * Exposes one InnerRecyclerView of a layout as a final field set in the constructor; the zero
 * passed to the superclass means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class InnerRecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final InnerRecyclerView recyclerView;

    public InnerRecyclerBaseBinding(Object bindingComponent, View root, InnerRecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

}
