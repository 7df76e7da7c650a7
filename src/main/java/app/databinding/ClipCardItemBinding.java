/*
 * Binds a clip card layout by collecting seven views by tag or id. Five of them go to
 * ClipCardBase, and the binding keeps the two corner containers itself. The constructor requests a
 * rebind, and executeBindings then rounds the root container by 8, gives it a 0.5-wide stroke in a
 * color taken from a resource, and rounds both corner containers by 4. The styling runs only when
 * the lowest dirty bit is set, and only invalidateAll sets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;

public final class ClipCardItemBinding extends ClipCardBase  {

    public long dirtyFlags = -1;

    public final FrameContainer cornerStartContainer;

    public final FrameContainer cornerEndContainer;

    public static final SparseIntArray viewIdIndices;

    static {
        viewIdIndices = new SparseIntArray();

        // Only four views are found by id; slots 0, 1 and 2 come from tagged views, so the
        // constructor clears their tags.
        viewIdIndices.put(R.id.ivThumbnail, 3);
        viewIdIndices.put(R.id.tvMonth, 4);
        viewIdIndices.put(R.id.tvDay, 5);
        viewIdIndices.put(R.id.tvInfo, 6);
    }

    public ClipCardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdIndices));
    }

    private ClipCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: tvDay sits in slot 5 and
        // goes to dayText, while tvMonth in slot 4 goes to monthText.
        super(bindingComponent, root, ((FrameContainer) bindings[0])
            , ((ImageView) bindings[3])
            , ((AutoFitTextView) bindings[5])
            , ((TextView) bindings[6])
            , ((AutoFitTextView) bindings[4])
            );
        this.rootContainer.setTag(null);
        this.cornerStartContainer = (FrameContainer) bindings[1];
        this.cornerStartContainer.setTag(null);
        this.cornerEndContainer = (FrameContainer) bindings[2];
        this.cornerEndContainer.setTag(null);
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
        // The flags are copied and cleared under the lock, so an invalidateAll that comes in after
        // this point schedules a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.rootContainer, 8.0f);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.rootContainer, -1);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.rootContainer, getColorFromResource(this.rootContainer, R.color.black_10));
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.rootContainer, 0.5f);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.cornerStartContainer, 4.0f);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.cornerEndContainer, 4.0f);
        }
    }
}
