/*
 * Abstract binding for the dialog_content layout, exposing its FrameLayout as flContent. Every
 * inflate overload ends in inflateInternal with the dialog_content layout id; when not given, the
 * parent is null, attachToRoot is false and the component is null. The bind overloads do the same
 * for a view that already exists. DataBinderMapperImpl maps this layout id, with the tag
 * "layout/dialog_content_0", to DialogContentBindingImpl.
 */
package com.nordadex.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogContentBinding extends ViewDataBinding {

  /**
   * Assigned once in the constructor from the view the subclass maps, and never reassigned.
   */
  @NonNull
  public final FrameLayout flContent;

  public DialogContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // This resolves to the (inflater, component) overload, so there is no parent, no attach and a
    // null component.
    return inflate(inflater, null);
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogContentBinding>inflateInternal(inflater, com.nordadex.uikit.R.layout.dialog_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogContentBinding>inflateInternal(inflater, com.nordadex.uikit.R.layout.dialog_content, null, false, component);
  }

  public static DialogContentBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static DialogContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds DialogContentBindingImpl for this layout id. A view
    // with any other tag makes the mapper throw instead.
    return (DialogContentBinding)bind(component, view, com.nordadex.uikit.R.layout.dialog_content);
  }
}
