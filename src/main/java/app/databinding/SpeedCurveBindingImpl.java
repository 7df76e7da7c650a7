/*
 * Fills the SpeedCurveBinding fields from a panel layout rooted in a FrameLayout and rounds the
 * top corners of fcContainer. The constructor maps nine slots, passes six views to the superclass
 * in its parameter order, clears the tags of fcContainer and the root, records the binding and
 * calls invalidateAll. executeBindings clears the flags under the lock and, while bit 0 is set,
 * sets top-left and top-right radii of 16 on fcContainer.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class SpeedCurveBindingImpl extends SpeedCurveBinding {

    /**
     * Ids fill slots 2 to 8. Slot 0 is the root and slot 1 is fcContainer, both found by binding
     * tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ifCancel, 2);
        sViewsWithIds.put(R.id.ifConfirm, 3);
        sViewsWithIds.put(R.id.tabGroup, 4);
        sViewsWithIds.put(R.id.tvSpeedCurve, 5);
        sViewsWithIds.put(R.id.tvUniformSpeed, 6);
        sViewsWithIds.put(R.id.rvClips, 7);
        sViewsWithIds.put(R.id.vp, 8);
    }

    // runtime flag
    public long mDirtyFlags = -1L;

    public SpeedCurveBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the highest mapped index, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SpeedCurveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass order, so rvClips at slot 7 comes before tabGroup at slot 4.
        // Slots 2 and 3 are both IconFontView, so swapping them compiles but exchanges cancel and
        // confirm.
        super(bindingComponent, root, (com.nordadex.uikit.corner.FrameContainer) bindings[1]
                , (com.nordadex.vcus.widget.IconFontView) bindings[2]
                , (com.nordadex.vcus.widget.IconFontView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.nordadex.uikit.widget.XSegmentButtonGroup) bindings[4]
                , (androidx.viewpager2.widget.ViewPager2) bindings[8]
        );
        // fcContainer and the root carried binding tags, so both tags are cleared.
        this.fcContainer.setTag(null);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // Sets bit 0 so the first pass applies the corner radii.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, because -1 has every bit set, until a pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no rebind is ever requested here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id and value.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock keeps an invalidateAll that arrives during the
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the two top corners are set here. The bottom corners are left as the container
            // has them.
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTL(this.fcContainer, 16.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTR(this.fcContainer, 16.0f);
        }
    }
}
