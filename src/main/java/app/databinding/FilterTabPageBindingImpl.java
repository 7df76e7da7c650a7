/*
 * Binds a panel layout mapped into eleven slots, nine found by id and two by tag. Nine views go to
 * EditPanelBase, and the switch container is kept only as a local. The constructor clears the tags
 * of the root frame and the corner container, registers the binding on the root and marks it
 * dirty. executeBindings then rounds only the top-left and top-right corners of the container by
 * 16, and only on passes where the lowest dirty bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.XSeekTextView;

public final class FilterTabPageBindingImpl extends EditPanelBase  {

    public long dirtyFlags = -1;

    public static final SparseIntArray viewIdIndices;

    static {
        // Slots 2 to 10 are filled by id; slots 0 and 1 come from tagged views, namely the root
        // frame and the corner container.
        viewIdIndices = new SparseIntArray();

        viewIdIndices.put(R.id.ifCancel, 2);
        viewIdIndices.put(R.id.ifConfirm, 3);
        viewIdIndices.put(R.id.fl_switch_model_container, 4);
        viewIdIndices.put(R.id.selectGroup, 5);
        viewIdIndices.put(R.id.rv_clips, 6);
        viewIdIndices.put(R.id.fl_seekbar_container, 7);
        viewIdIndices.put(R.id.seekText, 8);
        viewIdIndices.put(R.id.seekbar, 9);
        viewIdIndices.put(R.id.rv_filters, 10);
    }

    public FilterTabPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdIndices));
    }

    private FilterTabPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: for example, slot 7
        // (fl_seekbar_container) is passed second and slot 10 (rv_filters) sixth.
        super(bindingComponent, root, ((FrameContainer) bindings[1])
            , ((FrameLayout) bindings[7])
            , ((IconFontView) bindings[2])
            , ((IconFontView) bindings[3])
            , ((RecyclerView) bindings[6])
            , ((RecyclerView) bindings[10])
            , ((XSeekTextView) bindings[8])
            , ((XSeekBar) bindings[9])
            , ((XSegmentButtonGroup) bindings[5])
            );
        // bound view that has no field of its own
        LinearLayout switchModelContainer = (LinearLayout) bindings[4];
        this.rootContainer.setTag(null);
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
        // Flags are read and reset together under the lock, so an invalidateAll that lands after
        // this point triggers its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTL(this.rootContainer, 16.0f);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTR(this.rootContainer, 16.0f);
        }
    }
}
