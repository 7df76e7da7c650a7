/*
 * Finds the clip-list layout's views, passes four of them to ClipListLayoutBinding, and on its
 * first binding pass applies fixed styling to the container and title. mDirtyFlags links the
 * methods: invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and
 * executeBindings takes and clears it under the same lock before calling the adapters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.VcusBindingAdapterKt;

public final class ClipListLayoutBindingImpl extends ClipListLayoutBinding { 

    /**
     * Maps view ids to slots 3, 4 and 5 of the bindings array; slots 1 and 2 are filled from the
     * views' own binding tags, which the constructor later clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.clip_list, 4);
        sViewsWithIds.put(R.id.camera_button, 5);
    }

    public ClipListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root FrameLayout, 1 the container, 2 the title, and 3 to 5 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ClipListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[4]
            , (FrameContainer) bindings[1]
            , (TextView) bindings[2]
            );
        // type check only; the base binding keeps no field for this view
        TextView titleText = (TextView) bindings[3];
        // Clears the binding tags read during mapping so they are not mistaken for binding data
        // later.
        this.container.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so it can be found from the view afterwards.
        setRootTag(root);
        // Runs after all fields are set, so the first pass applies the container and title
        // styling.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1, the single bit executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll arriving after this point
            // sets the flag again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a flag of 0x1, the three adapter calls run once; if the flag is 0 they are skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            UIKitBindingAdapterKt.ccCornerCircle(this.container, true);
            UIKitBindingAdapterKt.ccCornerPressZoom(this.container, false, false, true);
            VcusBindingAdapterKt.proA(this.title, true);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
