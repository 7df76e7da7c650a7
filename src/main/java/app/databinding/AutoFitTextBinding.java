/*
 * Binds a layout whose root is itself an AutoFitTextView, the only slot of a one-slot mapped
 * array, and hands it to the parent as titleView. The constructor clears its binding tag,
 * registers the binding on the root and calls invalidateAll, which marks bit 0 dirty and requests
 * a rebind. The executeBindings pass that follows only clears the flag, so no value is ever
 * applied to the view.
 */
package app.databinding;

import android.view.View;

public final class AutoFitTextBinding extends app.databinding.TitleBinding {

  public AutoFitTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The array size of 1 holds just the root, which is also the title view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private AutoFitTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (com.nordadex.uikit.multilingual.AutoFitTextView) bindings[0]
      );
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
