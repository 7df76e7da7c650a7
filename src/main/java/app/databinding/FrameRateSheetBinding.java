/*
 * Binds a frame-rate sheet layout with seventeen view slots to SeekBarPanelBaseBinding and applies
 * fixed styling once through binding adapters. Slots 1 to 3 have no id entry, and mapBindings
 * fills them from the layout's binding tags. Slots 4 to 16 are looked up by id through
 * sViewsWithIds. On the first executeBindings after invalidateAll, fcContainer gets rounded top
 * corners, progressContainer a circle shape with press zoom, and mboundView3 the proA adapter.
 * Later passes do nothing until invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miraclevision.vcus.R;

public final class FrameRateSheetBinding extends SeekBarPanelBaseBinding  {

    /**
     * Slots 0 to 3 have no entry: 0 is the root FrameLayout and 1 to 3 are the tagged views. The
     * highest slot, 16 for rv, sets the array size to 17.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ifClose,4);
        sViewsWithIds.put(R.id.tvTitle,5);
        sViewsWithIds.put(R.id.tvFrameRate,6);
        sViewsWithIds.put(R.id.tvFrameInfo,7);
        sViewsWithIds.put(R.id.seekbar,8);
        sViewsWithIds.put(R.id.tv24,9);
        sViewsWithIds.put(R.id.tv25,10);
        sViewsWithIds.put(R.id.tv30,11);
        sViewsWithIds.put(R.id.tv50,12);
        sViewsWithIds.put(R.id.tv60,13);
        sViewsWithIds.put(R.id.tvResolution,14);
        sViewsWithIds.put(R.id.tvResolutionInfo,15);
        sViewsWithIds.put(R.id.rv,16);
    }
    /**
     * Slot 3 is kept here because the base class has no field for it, and executeBindings must
     * reach it to apply proA.
     */
    public final android.widget.TextView mboundView3;

    public FrameRateSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private FrameRateSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
            , (com.nordadex.uikit.corner.FrameContainer) bindings[2]
            , (com.nordadex.vcus.widget.IconFontView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.nordadex.uikit.seek.XSeekBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            );
        // these views are not kept, only cast to check their types
        android.widget.TextView tv24 = (android.widget.TextView) bindings[9];
        android.widget.TextView tv25 = (android.widget.TextView) bindings[10];
        android.widget.TextView tv30 = (android.widget.TextView) bindings[11];
        android.widget.TextView tv50 = (android.widget.TextView) bindings[12];
        android.widget.TextView tv60 = (android.widget.TextView) bindings[13];
        android.widget.TextView tvFrameRate = (android.widget.TextView) bindings[6];
        android.widget.TextView tvResolution = (android.widget.TextView) bindings[14];
        android.widget.TextView tvTitle = (android.widget.TextView) bindings[5];
        // Slots 1 to 3 and the root were found by their layout tags, and these tags are set to
        // null once the views are mapped.
        this.fcContainer.setTag(null);
        this.progressContainer.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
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
        // The flags are copied and zeroed under the lock, then acted on outside it. A rebind
        // requested while the adapters run therefore sets a fresh flag for the next pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction, invalidateAll leaves 0x1, so 0x1 & 0x1 is nonzero and
        // all five adapter calls run. The next pass reads 0 and skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTL(this.fcContainer, 16.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTR(this.fcContainer, 16.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerCircle(this.progressContainer, true);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerPressZoom(this.progressContainer, false, false, true);
            com.nordadex.vcus.widget.VcusBindingAdapterKt.proA(this.mboundView3, true);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
