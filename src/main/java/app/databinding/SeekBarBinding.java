/*
 * Binds a seek bar layout: mapBindings fills four slots from the root and the id table. Slots 2
 * and 3 go to the base fields. Each binding pass only clears the dirty flag, because nothing is
 * bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.widget.FreeXSeekTextView;

public final class SeekBarBinding extends BaseSeekBarBinding  {

    /**
     * Slot 1 (flSeekBarContainer) is collected but never handed to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.flSeekBarContainer, 1);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.seekText, 2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.seekbar, 3);
    }

    public SeekBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 for the root FrameLayout and 1 to 3 from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SeekBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FreeXSeekTextView) bindings[2], 
            (XSeekBar) bindings[3]
            );
        ((FrameLayout) bindings[0]).setTag(null);


        setRootTag(root);
        // This runs after the field initializers, so the 0x1 set by invalidateAll replaces the
        // all-ones initial value, and requestRebind schedules the first pass.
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
        // Accepts any id and drops the value; the binding reads no variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        // There is nothing to apply, so clearing the flag is the whole pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
