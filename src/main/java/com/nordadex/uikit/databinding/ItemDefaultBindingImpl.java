/*
 * Concrete binding for item_default with no variables or observed fields. It maps the root
 * FrameLayout into a private field and uses mDirtyFlags only to report pending bindings. The
 * constructor marks itself dirty and requests a rebind, and executeBindings then only clears the
 * flag.
 */
package com.nordadex.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemDefaultBindingImpl extends ItemDefaultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * The root view taken from bindings[0]. It is kept privately because the parent class declares
   * no view fields.
   */
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts at -1 (all dirty), becomes 1 in invalidateAll and 0 after executeBindings; any nonzero
   * value means a binding is pending.
   */
  private long mDirtyFlags = -1L;


  public ItemDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A single slot with no includes or extra views with ids means bindings[0] is the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // This removes the "layout/item_default_0" tag once mapping has used it; setRootTag then ties
    // the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards every read and write of mDirtyFlags in this class.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so any id returns true and the value is ignored.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so changes are never reported as needing a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
