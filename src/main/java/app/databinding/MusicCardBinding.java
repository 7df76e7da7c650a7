/*
 * Binds a music card layout with seven slots to LoadingCardBaseBinding and styles its
 * FrameContainer once. The root FrameLayout (slot 0) and the FrameContainer (slot 1) are handed to
 * the base class along with the views from slots 2, 4, 5 and 6. After invalidateAll,
 * executeBindings sets a corner value of 4.0, stroke align -1, a primary_a stroke color and stroke
 * width 2.0 on frameContainer.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miraclevision.vcus.R;

public final class MusicCardBinding extends LoadingCardBaseBinding  {

    /**
     * Slots 0 and 1 have no id entry: 0 is the root and 1 is the tagged FrameContainer. cvMusic at
     * slot 6 is the highest slot, so the array size is 7.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon,2);
        sViewsWithIds.put(R.id.ivPro,3);
        sViewsWithIds.put(R.id.rlvLoading,4);
        sViewsWithIds.put(R.id.ivDownload,5);
        sViewsWithIds.put(R.id.cvMusic,6);
    }

    public MusicCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private MusicCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.nordadex.vcus.widget.RotateLoadingView) bindings[4]
            );
        this.frameContainer.setTag(null);
        // frameLayout is the root from slot 0, so this clears the root's tag before setRootTag
        // tags it with the binding.
        this.frameLayout.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The all-ones initial value is replaced by invalidateAll during construction, so the
        // first pass sees 0x1 and runs all four adapter calls, and later passes see 0.
        if ((dirtyFlags & 0x1L) != 0) {
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.frameContainer, 4.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.frameContainer, -1);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.frameContainer, androidx.databinding.ViewDataBinding.getColorFromResource(this.frameContainer, R.color.primary_a));
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.frameContainer, 2.0f);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
