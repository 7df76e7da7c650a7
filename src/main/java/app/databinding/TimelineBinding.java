/*
 * Binds a layout of a root frame holding a timeline view found by id. SingleRootBinding receives
 * only the root, so the timeline is read from the mapped array but kept in no field. The
 * constructor clears the root's tag, registers the binding and marks it dirty; executeBindings has
 * nothing to apply and only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.timline.StudioTimelineView;

public final class TimelineBinding extends SingleRootBinding  {

    public long dirtyFlags = -1;

    public static final SparseIntArray viewIdIndices;

    static {
        // Only the timeline id is mapped, to slot 1; slot 0 is the tagged root, which gives the
        // two-slot array.
        viewIdIndices = new SparseIntArray();

        viewIdIndices.put(R.id.timeline, 1);
    }

    public TimelineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdIndices));
    }

    private TimelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        // bound view that has no field of its own
        StudioTimelineView timelineView = (StudioTimelineView) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while dirtyFlags is nonzero, that is, from invalidateAll until the next
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
