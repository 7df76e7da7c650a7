/*
 * Binds a layout that is just one TextView. mapBindings, with one slot and no id map, returns the
 * tagged root at index 0, which becomes textView. The binding has no variables, so executeBindings
 * only clears the pending flag.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class SingleTextBinding extends SingleTextBase  {

    public long dirtyFlags = -1;

    public SingleTextBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, (TextView) mapBindings(bindingComponent, view, 1, null, null)[0]
);
        // The root's plain tag is cleared before setRootTag attaches this binding to the root.
        this.textView.setTag(null);
        setRootTag(view);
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
            return !(dirtyFlags == 0) ;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable){
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
