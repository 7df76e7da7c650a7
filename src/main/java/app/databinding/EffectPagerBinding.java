/*
 * Binding for the effect pager layout. It resolves ten views by id, passes nine of them to
 * EffectPagerBaseBinding and has no styling logic of its own. Construction maps the views, clears
 * the slot-0 tag, registers the binding on the root and requests a rebind. executeBindings only
 * resets the dirty flag, so a rebind never touches the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.miraclevision.vcus.R;

public final class EffectPagerBinding extends EffectPagerBaseBinding {

    /**
     * Slots 1 to 9 by id. Slot 0 is filled by mapBindings from the layout's binding tag.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.view_pager, 1);
        viewIndexMap.put(R.id.gradiant_mask_1, 2);
        viewIndexMap.put(R.id.gradiant_mask_2, 3);
        viewIndexMap.put(R.id.bottom_guideline, 4);
        viewIndexMap.put(R.id.indicator_slomo_dot, 5);
        viewIndexMap.put(R.id.indicator_effect_dot, 6);
        viewIndexMap.put(R.id.previous_button, 7);
        viewIndexMap.put(R.id.next_button, 8);
        viewIndexMap.put(R.id.description_text, 9);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1.
     */
    public long dirtyFlags = -1L;

    public EffectPagerBinding(DataBindingComponent bindingComponent, View root){
        // Ten slots. The null means no included sub-layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }

    private EffectPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, the
        // guideline in slot 4 goes first and the pager in slot 1 goes last.
        super(bindingComponent, root
                ,(Guideline) bindings[4]
                ,(TextView) bindings[9]
                ,(View) bindings[2]
                ,(View) bindings[3]
                ,(ImageView) bindings[6]
                ,(ImageView) bindings[5]
                ,(LinearLayout) bindings[8]
                ,(TextView) bindings[7]
                ,(ViewPager2) bindings[1]
                );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Marks the single dirty bit and schedules a pass that ends in executeBindings.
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
        // Returns true for any id without storing the value or requesting a rebind.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so change notifications never trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flags without reading them, so hasPendingBindings turns false after the
            // first pass.
            dirtyFlags = 0;
        }
    }
}
