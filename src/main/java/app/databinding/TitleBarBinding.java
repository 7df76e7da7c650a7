/*
 * Binds a title bar layout with nine slots to TitleBarBindingBase and applies fixed corner styling
 * once. Slots 0 to 2 (the root FrameLayout and two FrameContainers) have no id entry and are found
 * by their layout tags, while slots 3 to 8 come from sViewsWithIds. After invalidateAll,
 * executeBindings gives previewContainer a corner value of 24.0 with press zoom, and gives
 * titleContainer top corners of 16.0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miraclevision.vcus.R;

public final class TitleBarBinding extends TitleBarBindingBase  {

    /**
     * rv at slot 8 is the highest id slot, so the array size passed to mapBindings is 9.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTitle,3);
        sViewsWithIds.put(R.id.ifv_back,4);
        sViewsWithIds.put(R.id.ifv_preview,5);
        sViewsWithIds.put(R.id.ifvHome,6);
        sViewsWithIds.put(R.id.tvTitle,7);
        sViewsWithIds.put(R.id.rv,8);
    }

    public TitleBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private TitleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order: slot 2 becomes previewContainer, slot 1
        // titleContainer, flTitle (3) titleFrame, ifv_back (4) backIcon, ifvHome (6) previewIcon,
        // rv (8) recyclerView and tvTitle (7) titleText.
        super(bindingComponent, root
            , (com.nordadex.uikit.corner.FrameContainer) bindings[2]
            , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.nordadex.vcus.widget.IconFontView) bindings[4]
            , (com.nordadex.vcus.widget.IconFontView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // not kept, only cast to check its type
        com.nordadex.uikit.multilingual.SemiBoldTextView ifvPreview = (com.nordadex.uikit.multilingual.SemiBoldTextView) bindings[5];
        this.previewContainer.setTag(null);
        this.titleContainer.setTag(null);
        // flLeft is the root from slot 0, so this clears the root's tag before setRootTag tags it
        // with the binding.
        this.flLeft.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are read and zeroed together under the lock, so a call to invalidateAll during
        // the adapter calls leaves 0x1 for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.previewContainer, 24.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerPressZoom(this.previewContainer, false, false, true);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTL(this.titleContainer, 16.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTR(this.titleContainer, 16.0f);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
