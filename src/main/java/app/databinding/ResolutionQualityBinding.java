/*
 * Binds a layout of a root frame, a corner container and two text views, passing the container and
 * texts to LabelBindingBase. Once the constructor marks the binding dirty, executeBindings rounds
 * the container by 8 and sets a resource stroke color and a width of 1.5 with the stroke turned
 * off. It also calls the press-zoom setter with true, false, false. The styling runs only on
 * passes where the lowest dirty bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.corner.FrameContainer;

public final class ResolutionQualityBinding extends LabelBindingBase  {

    public long dirtyFlags = -1;

    public static final SparseIntArray viewIdIndices;

    static {
        // The two texts are found by id in slots 2 and 3; slots 0 and 1 are the tagged root frame
        // and container, whose tags the constructor clears.
        viewIdIndices = new SparseIntArray();

        viewIdIndices.put(R.id.tvResolution, 2);
        viewIdIndices.put(R.id.tvQuality, 3);
    }

    public ResolutionQualityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdIndices));
    }

    private ResolutionQualityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvQuality in slot 3 is passed before tvResolution in slot 2, following the base
        // constructor's order.
        super(bindingComponent, root, ((FrameContainer) bindings[1])
            , ((TextView) bindings[3])
            , ((TextView) bindings[2])
            );
        this.cvLabel.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.cvLabel, 8.0f);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.cvLabel, getColorFromResource(this.cvLabel, R.color.primary_a));
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeEnable(this.cvLabel, false);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.cvLabel, 1.5f);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerPressZoom(this.cvLabel, true, false, false);
        }
    }
}
