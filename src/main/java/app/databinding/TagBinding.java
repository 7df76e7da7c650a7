/*
 * Binds a tag label: mapBindings gathers two slots, the root FrameLayout and the SemiBoldTextView
 * at slot 1, which becomes tagText. No data is bound. Each pass therefore only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.SemiBoldTextView;

public final class TagBinding extends BaseTagBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.tvTag, 1);
    }

    public TagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root and 1 for tvTag from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private TagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view at tvTag that is not a SemiBoldTextView fails this cast with ClassCastException
        // during construction.
        super(bindingComponent, root, (SemiBoldTextView) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);


        setRootTag(root);
        // The first pass is requested even though it changes no views; it only resets the flag so
        // that hasPendingBindings turns false.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
