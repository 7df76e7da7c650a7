/*
 * Fills the ThumbnailBinding fields from a thumbnail layout rooted in a CardView and shades the
 * time label once for each full invalidation. Four slots are mapped: the root at 0, tvTime at 1 by
 * tag, and the image and mask at 2 and 3 by id. After the constructor clears tags and calls
 * invalidateAll, executeBindings takes and clears the flags under the lock. While bit 0 is set, it
 * calls shadowTB on tvTime with the transparent and black50 colors.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class ThumbnailBindingImpl extends ThumbnailBinding {

    /**
     * Ids fill slots 2 and 3. Slots 0 and 1, the root and tvTime, are found by binding tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumbnail, 2);
        sViewsWithIds.put(R.id.mask, 3);
    }

    // runtime flag
    public long mDirtyFlags = -1L;

    public ThumbnailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the highest mapped index, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order image, mask, label, so slot 1 goes last.
        super(bindingComponent, root, (android.widget.ImageView) bindings[2]
                , (android.view.View) bindings[3]
                , (com.nordadex.uikit.multilingual.SemiBoldTextView) bindings[1]
        );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        // Only tvTime and the root carried binding tags. The id-mapped image and mask need no
        // clearing.
        tvTime.setTag(null);
        setRootTag(root);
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
        // Nothing observable was registered, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variable.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset happen under one lock, so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Both colors are resolved through tvTime's resources on each full pass.
            com.nordadex.vcus.widget.VcusBindingAdapterKt.shadowTB(this.tvTime, getColorFromResource(this.tvTime, R.color.transparent), getColorFromResource(this.tvTime, R.color.black50), false);
        }
    }
}
