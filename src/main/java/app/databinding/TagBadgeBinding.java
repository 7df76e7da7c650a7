/*
 * Binding for a tag badge layout. It resolves four views, passes the card, icon and text to
 * TagBadgeBaseBinding and does no styling. The constructor maps the views, clears the slot-0
 * FrameLayout's tag, registers on the root and requests a rebind. executeBindings only clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.emoji.widget.EmojiTextView;

import com.miraclevision.vcus.R;

public final class TagBadgeBinding extends TagBadgeBaseBinding {

    /**
     * Slots 1 to 3 by id. Slot 0 is filled by mapBindings from the layout's binding tag.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.cvBg, 1);
        viewIndexMap.put(R.id.ivTag, 2);
        viewIndexMap.put(R.id.tvTag, 3);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows the value to 0x1.
     */
    public long dirtyFlags = -1L;

    public TagBadgeBinding(DataBindingComponent bindingComponent, View root){
        // Four slots. The null means no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private TagBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardView) bindings[1], (ImageView) bindings[2],
                (EmojiTextView) bindings[3]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root so DataBindingUtil can look it up.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the one dirty bit and schedules a rebind pass.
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
        // Every id is reported as handled; the value is dropped.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever causes a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the pending state; no view is changed.
            dirtyFlags = 0;
        }
    }
}
