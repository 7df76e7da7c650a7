/*
 * Binding for a video-edit tab item. It resolves an icon-font view, a title and the slot-0
 * LinearLayout, passes all three to BaseIconTitleBinding and does no styling. The constructor maps
 * three slots, clears the container's tag, registers on the root and requests a rebind.
 * executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public final class VideoEditTabItemBindingImpl extends BaseIconTitleBinding {

    /**
     * Slots 1 and 2 by id. Slot 0 comes from the layout's binding tag.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.ifv_icon, 1);
        viewIndexMap.put(R.id.tv_title, 2);
    }

    /**
     * Every bit set until the constructor's invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public VideoEditTabItemBindingImpl(DataBindingComponent bindingComponent, View root){
        // Three slots. The null means no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    private VideoEditTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-0 LinearLayout is passed to the base as its second argument, between the icon
        // and the title.
        super(bindingComponent, root, (IconFontView) bindings[1], (LinearLayout) bindings[0],
                (AutoFitTextView) bindings[2]);
        // Clears the lookup tag on the view passed from slot 0.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty and schedules a pass.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the pending state; no view is updated.
            dirtyFlags = 0;
        }
    }
}
