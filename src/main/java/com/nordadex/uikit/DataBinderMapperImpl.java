/*
 * Resolves this module's data-binding layouts to their binding classes. getDataBinder turns a
 * global layout resource id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag string, and builds the matching binding implementation. getLayoutId goes the
 * other way, from tag to resource id, and convertBrIdToString turns variable ids into names. The
 * static tables are filled once when the class loads and are only read after that.
 * collectDependencies adds the base adapters mapper so that its layouts resolve too.
 */
package com.nordadex.uikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.databinding.DialogContentBindingImpl;
import com.nordadex.uikit.databinding.ItemDefaultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGCONTENT = 1;

  private static final int LAYOUT_ITEMDEFAULT = 2;

  /**
   * Capacity 2 matches the two layouts. Any id not put here reads back as 0, and getDataBinder
   * treats 0 as a layout it does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_content, LAYOUT_DIALOGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default, LAYOUT_ITEMDEFAULT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_content gives 1. An unknown id gives SparseIntArray's default
    // of 0, so the method skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Both cases compare the tag, so a view without one cannot be matched; it fails at once
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCONTENT: {
          // A known layout with any other tag is an error rather than a miss, so it throws instead
          // of returning null.
          if("layout/dialog_content_0".equals(tag)) {
            return new DialogContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFAULT: {
          if("layout/item_default_0".equals(tag)) {
            return new ItemDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_default is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 yields "_all". Any other id is absent from sKeys, so SparseArray.get yields null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, which avoids an index exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0, the same value INTERNAL_LAYOUT_ID_LOOKUP gives
    // for a missing layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * The inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag; for example, "layout/item_default_0"
     * maps to R.layout.item_default.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_content_0", com.nordadex.uikit.R.layout.dialog_content);
      sKeys.put("layout/item_default_0", com.nordadex.uikit.R.layout.item_default);
    }

    private InnerLayoutIdLookup() {}
  }
}
