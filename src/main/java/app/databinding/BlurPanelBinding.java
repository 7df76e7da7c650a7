/*
 * Binds a layout whose root holds three frame layouts and a blur background, mapping each view
 * into a five-slot array by id. The blur view goes to the base class. The constructor then clears
 * the root's tag, registers the binding on the root and marks it dirty. setVariable stores
 * nothing, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.BlurBackground;

public final class BlurPanelBinding extends BlurBackgroundBindingBase  {

    /**
     * Starts nonzero, so the binding reports pending work even before invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1;

    public static final SparseIntArray viewIdIndices;

    static {
        // Maps view ids to array slots; slot 0 is left for the tagged root.
        viewIdIndices = new SparseIntArray();

        viewIdIndices.put(R.id.flSubBottom, 1);
        viewIdIndices.put(R.id.flSubTabBottom, 2);
        viewIdIndices.put(R.id.blur, 3);
        viewIdIndices.put(R.id.flSubFunction, 4);
    }

    public BlurPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdIndices));
    }

    private BlurPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the view with id blur, per the id map above.
        super(bindingComponent, root, ((BlurBackground) bindings[3])
            );
        // bound views that have no field of their own
        FrameLayout subBottomLayout = (FrameLayout) bindings[1];
        FrameLayout subFunctionLayout = (FrameLayout) bindings[4];
        FrameLayout subTabBottomLayout = (FrameLayout) bindings[2];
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
