/*
 * Binds a layout whose root view is itself the InnerRecyclerView, with no variables and nothing to
 * apply on rebind. mapBindings is asked for a single slot with no id table, so slot 0 is the root,
 * which becomes the recyclerView field. executeBindings only clears the dirty bit that
 * invalidateAll sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public final class InnerRecyclerViewBinding extends InnerRecyclerBaseBinding {

    public long dirtyFlags;

    public InnerRecyclerViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, (InnerRecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1L;
        // Clears the tag that mapBindings used to find this view, leaving the view's tag free.
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so a pass only marks the bindings as done and
        // makes hasPendingBindings return false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
