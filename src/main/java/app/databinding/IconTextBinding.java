/*
 * Binds a ConstraintLayout holding an IconFontView and a TextView on top of SingleRootBinding.
 * Unlike the files with two constructors, it calls super with just the root and maps the
 * three-slot array afterwards, since the base constructor takes no child views. Slot 0 is the
 * root, and slots 1 and 2 come from the id table. No variables or observable fields are bound, so
 * a pass only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.IconFontView;

public final class IconTextBinding extends SingleRootBinding {
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.text, 2);
    }

    public IconTextBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds);
        final IconFontView icon = (IconFontView) bindings[1];
        final TextView text = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Sets dirtyFlags to 0x1 and requests a pass; executeBindings then resets it to 0, so
        // hasPendingBindings turns false.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
