/*
 * Binds a sub-tab panel: mapBindings collects seven view slots, and six go to BaseSubTabBinding.
 * Each full binding pass gives fcContainer 16f rounded top-left and top-right corners. dirtyFlags,
 * guarded by this object's lock, tells executeBindings whether that pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.rv.LineSelectView;
import com.nordadex.vcus.widget.IconFontView;

public final class SubTabBinding extends BaseSubTabBinding  {

    /**
     * Slots 0 and 1 have no id entry here; the other ids map to the indices the constructor reads.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifCancel, 2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifConfirm, 3);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.rvSubTab, 4);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.lsvSubTab, 5);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.vpSubPage, 6);
    }

    public SubTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SubTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (lsvSubTab) becomes subTabSelector and slot 4 (rvSubTab) becomes subTabList, so
        // the table and the argument order must change together.
        super(bindingComponent, root, (FrameContainer) bindings[1], 
            (IconFontView) bindings[2], 
            (IconFontView) bindings[3], 
            (LineSelectView) bindings[5], 
            (RecyclerView) bindings[4], 
            (ViewPager2) bindings[6]
            );

        this.fcContainer.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);


        setRootTag(root);
        // Sets bit 0 and requests the pass that applies the corners.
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
            // The flags are copied and cleared under the lock, and the corner calls then run
            // outside it; a concurrent invalidateAll just schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // Example: invalidateAll leaves 0x1, the test 0x1 & 0x1 passes, both top corners get
            // 16f, and hasPendingBindings then returns false.
            if ((dirtyFlags & 0x1L) != 0) {
                    UIKitBindingAdapterKt.ccCornerTL(this.fcContainer, 16f);
                    UIKitBindingAdapterKt.ccCornerTR(this.fcContainer, 16f);
            }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
