/*
 * Binding for a frame-ratio list item. It resolves five views, hands them to BaseCardBinding and,
 * on its first rebind pass, styles the frame with an 8-unit corner and a primary_a stroke. The
 * constructor maps the views, clears the lookup tags on the frame and container, registers on the
 * root and marks itself dirty. executeBindings consumes the dirty bit under the instance lock, so
 * the style is applied once per invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public final class FrameRatioItemBindingImpl extends BaseCardBinding {

    /**
     * Slots 2 to 4 by id. Slots 0 and 1 come from the binding tags that mapBindings reads.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.cvBg, 2);
        viewIndexMap.put(R.id.ifvIcon, 3);
        viewIndexMap.put(R.id.tvName, 4);
    }

    /**
     * All bits set at first; invalidateAll in the constructor narrows this to 0x1.
     */
    public long dirtyFlags = -1L;

    public FrameRatioItemBindingImpl(DataBindingComponent bindingComponent, View root){
        // Five slots, 0 to 4. The null means no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    private FrameRatioItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base signature: the card in slot 2 is passed before the frame
        // container in slot 1 and the root FrameLayout in slot 0.
        super(bindingComponent, root, (CardView) bindings[2], (FrameContainer) bindings[1],
                (FrameLayout) bindings[0], (IconFontView) bindings[3], (AutoFitTextView) bindings[4]);
        // Removes the tags mapBindings used to locate these views.
        this.frame.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first styling pass.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable as handled without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so an invalidateAll that
            // arrives later sets its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: the flags are 0x1 after construction, so the test passes and the corner style
        // runs. With 0 the whole block is skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            // Radius 8, twice the download badge's 4. The stroke is aligned with -1, colored
            // primary_a and 2 wide.
            UIKitBindingAdapterKt.ccCorner(this.frame, 8.0f);
            UIKitBindingAdapterKt.ccCornerStrokeAlign(this.frame, -1);
            UIKitBindingAdapterKt.ccCornerStrokeColor(this.frame, getColorFromResource(this.frame, R.color.primary_a));
            UIKitBindingAdapterKt.ccCornerStrokeWidth(this.frame, 2.0f);
        }
    }
}
