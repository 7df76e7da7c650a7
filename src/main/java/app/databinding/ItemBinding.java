/*
 * Binds a list item layout with eight slots to ItemBindingBase and styles its card container once.
 * Slot 1 has no id entry and is found by its layout tag, while slots 2 to 7 come from
 * sViewsWithIds. After invalidateAll, executeBindings gives cardContainer a corner value of 8.0
 * and a stroke in the primary_a color, with width 2.0 and stroke align -1. The CardView at slot 2
 * is not stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miraclevision.vcus.R;

public final class ItemBinding extends ItemBindingBase  {

    /**
     * cv_img maps to slot 2 but no field keeps it, and cardContainer comes from slot 1, which has
     * no id entry.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_img,2);
        sViewsWithIds.put(R.id.iv,3);
        sViewsWithIds.put(R.id.iv_pro,4);
        sViewsWithIds.put(R.id.rlv_loading,5);
        sViewsWithIds.put(R.id.iv_download,6);
        sViewsWithIds.put(R.id.tv_name,7);
    }

    public ItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order differs from slot order: iv (3) becomes iconView, iv_download (6)
        // ivDownload, iv_pro (4) ivPro, rlv_loading (5) rlvLoading and tv_name (7) nameText.
        super(bindingComponent, root
            , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.nordadex.vcus.widget.RotateLoadingView) bindings[5]
            , (com.nordadex.uikit.multilingual.AutoFitTextView) bindings[7]
            );
        // not kept, only cast to check its type
        androidx.cardview.widget.CardView cvImgCard = (androidx.cardview.widget.CardView) bindings[2];
        this.cardContainer.setTag(null);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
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
        // Copying and then zeroing the flags under the lock lets a rebind requested during the
        // adapter calls set a new flag that the next pass will see.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.cardContainer, 8.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.cardContainer, -1);
            // The stroke color is read from primary_a through cardContainer's own context at the
            // moment of binding.
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.cardContainer, androidx.databinding.ViewDataBinding.getColorFromResource(this.cardContainer, R.color.primary_a));
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.cardContainer, 2.0f);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
