/*
 * Abstract binding for the item_default layout, with no public view fields. Every inflate overload
 * ends in inflateInternal with the item_default layout id; when not given, the parent is null,
 * attachToRoot is false and the component is null. The bind overloads pass the same id for a view
 * that already exists. DataBinderMapperImpl maps this id, with the tag "layout/item_default_0", to
 * ItemDefaultBindingImpl.
 */
package com.nordadex.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDefaultBinding extends ViewDataBinding {
  /**
   * Only the root and the field count go to ViewDataBinding; the subclass keeps the root
   * FrameLayout itself.
   */
  public ItemDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // This resolves to the (inflater, component) overload: no parent, no attach and a null
    // component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDefaultBinding>inflateInternal(inflater, com.nordadex.uikit.R.layout.item_default, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDefaultBinding>inflateInternal(inflater, com.nordadex.uikit.R.layout.item_default, null, false, component);
  }

  public static ItemDefaultBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ItemDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds ItemDefaultBindingImpl for this layout id; a view
    // with a different tag makes the mapper throw.
    return (ItemDefaultBinding)bind(component, view, com.nordadex.uikit.R.layout.item_default);
  }
}
