/*
 * Binds a layout whose root is itself the EmojiTextView, slot 0 of a one-slot array. The
 * constructor passes that view to the parent, clears its binding tag, registers the binding on the
 * root and invalidates. Its executeBindings only clears the dirty flag, so nothing is ever applied
 * to the view.
 */
package app.databinding;

import android.view.View;

public final class EmojiTextBinding extends app.databinding.EmojiTextBaseBinding {

  public EmojiTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private EmojiTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (androidx.emoji.widget.EmojiTextView) bindings[0]
      );
    this.text.setTag(null);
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
      // Accepts any id and value without storing them, and always returns true.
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
