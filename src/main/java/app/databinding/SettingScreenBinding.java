/*
 * Abstract base for the settings screen binding. A subclass locates the views and passes them to
 * the constructor, which copies each into a final public field. Callers then reach the rows,
 * images and switch without any lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.Switch;

/**
 * Holds twelve setting-row views, each final and set once. Same-typed parameters such as item1 to
 * item5 must be passed in this exact order.
 */
public abstract class SettingScreenBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final IconFontView icon;

  /**
   * Typed as plain View, so any view class placed in the layout fits this parameter.
   */
  public final View divider;

  public final LinearLayout row;

  public final ImageView leftImage;

  /**
   * leftImage and rightImage share a type as well, so swapping them in the constructor compiles
   * too.
   */
  public final ImageView rightImage;

  public final LinearLayout item1;

  public final LinearLayout item2;

  public final LinearLayout item3;

  public final LinearLayout item4;

  public final LinearLayout item5;

  /**
   * This is the project's own Switch widget from the imported package, not android.widget.Switch.
   */
  public final Switch switchView;

  public SettingScreenBinding(Object _bindingComponent, View _root,
      LinearLayout container, IconFontView icon, View divider, LinearLayout row,
      ImageView leftImage, ImageView rightImage, LinearLayout item1, LinearLayout item2,
      LinearLayout item3, LinearLayout item4, LinearLayout item5, Switch switchView) {
    // The 0 tells ViewDataBinding there are no local observable fields, so no listeners are
    // registered.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.icon = icon;
    this.divider = divider;
    this.row = row;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.switchView = switchView;
  }
}
