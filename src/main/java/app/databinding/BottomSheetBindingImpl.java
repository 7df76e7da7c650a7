/*
 * Binds a bottom sheet layout that carries no data. The constructor finds seven views, hands them
 * to BaseBottomSheetBinding, then marks the binding dirty so the first executeBindings pass rounds
 * the top corners of frameContainer. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags, and each of them reads or writes it under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class BottomSheetBindingImpl extends BaseBottomSheetBinding {

    /**
     * Maps layout ids to slots in the bindings array; for example R.id.ifCancel lands in slot 2,
     * which the constructor casts to IconFontView and passes third.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ifCancel, 2);
        sViewsWithIds.put(R.id.ifConfirm, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.rv_frame, 5);
        sViewsWithIds.put(R.id.rvTabs, 6);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 and 1 hold the tagged root and frame container, and 2 through 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (com.nordadex.vcus.widget.IconFontView) bindings[2]
            , (com.nordadex.vcus.widget.IconFontView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find these two views, which leaves each view's tag
        // free.
        this.frameContainer.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x1, so the corner styling runs again after construction and
        // after each later invalidateAll, and never otherwise.
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTL(this.frameContainer, 16.0F);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTR(this.frameContainer, 16.0F);
        }
    }
}
