/*
 * Binding for a tag transition list block. It resolves a title text and a RecyclerView, passes
 * both to BaseListBinding and does no styling. The constructor maps three slots, clears the slot-0
 * LinearLayout's tag, registers on the root and requests a rebind. executeBindings just resets the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.miraclevision.vcus.R;

public final class TagTransitionBinding extends BaseListBinding {

    /**
     * Slots 1 and 2 by id. Slot 0 comes from the layout's binding tag.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.tvTagName, 1);
        viewIndexMap.put(R.id.rvTransition, 2);
    }

    /**
     * Every bit set until invalidateAll in the constructor makes it 0x1.
     */
    public long dirtyFlags = -1L;

    public TagTransitionBinding(DataBindingComponent bindingComponent, View root){
        // Three slots. The null means no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    private TagTransitionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView in slot 2 is passed before the text in slot 1, following the base
        // signature.
        super(bindingComponent, root, (RecyclerView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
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
        // Returns true for any variable without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the pending state; the views keep whatever state other code gave them.
            dirtyFlags = 0;
        }
    }
}
