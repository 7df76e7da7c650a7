/*
 * Binds a layout with a FrameLayout root, an EditText, an XSegmentButtonGroup and two
 * IconFontViews, and hands them to SearchBarBaseBinding. The public constructor maps the view tree
 * into a five-slot array and chains to the private one, because Java requires the super call to
 * come first and the views must already be found for it. No variables or observable fields are
 * bound, so a binding pass only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;

public final class EditSelectBinding extends SearchBarBaseBinding {
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.edit, 1);
        viewIds.put(R.id.selectGroup, 2);
        viewIds.put(R.id.ifCancel, 3);
        viewIds.put(R.id.ifConfirm, 4);
    }

    public EditSelectBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private EditSelectBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 3
        // (ifCancel) comes before slot 4 (ifConfirm), and slot 2 (selectGroup) comes last. A view
        // of another type at any slot throws ClassCastException here.
        super(bindingComponent, root,
                (EditText) bindings[1],
                (IconFontView) bindings[3],
                (IconFontView) bindings[4],
                (XSegmentButtonGroup) bindings[2]);
        ((FrameLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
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
