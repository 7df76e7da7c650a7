/*
 * Holds the eight views of a selection panel: a FrameContainer, two FrameLayouts, cancel and
 * confirm IconFontViews, a LineSelectView, a RecyclerView and a ViewPager2. SelectPanelBinding
 * maps them from its inflated layout, passes them to the constructor, and on binding rounds the
 * top corners of fcContainer.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.rv.LineSelectView;
import com.nordadex.vcus.widget.IconFontView;

public abstract class BaseSelectPanelBinding extends ViewDataBinding {
  /**
   * The view whose top-left and top-right corners SelectPanelBinding rounds whenever its dirty bit
   * is set.
   */
  @NonNull
  public final FrameContainer fcContainer;
  @NonNull
  public final FrameLayout flContent;
  @NonNull
  public final FrameLayout flDrag;
  @NonNull
  public final IconFontView cancelButton;
  @NonNull
  public final IconFontView confirmButton;
  @NonNull
  public final LineSelectView lineSelector;
  @NonNull
  public final RecyclerView tagList;
  @NonNull
  public final ViewPager2 tagPager;
  /**
   * Arguments are positional. flContent and flDrag are both FrameLayout, and
   * cancelButton and confirmButton are both IconFontView, so swapping either pair compiles but
   * binds the wrong view.
   */
  public BaseSelectPanelBinding(final Object _bindingComponent, final View _root,
      final FrameContainer fcContainer, final FrameLayout flContent,
      final FrameLayout flDrag, final IconFontView cancelButton,
      final IconFontView confirmButton, final LineSelectView lineSelector,
      final RecyclerView tagList, final ViewPager2 tagPager) {
    // Passes 0 observable fields, matching SelectPanelBinding, whose onFieldChange returns false
    // for every input.
    super(_bindingComponent, _root, 0);
    this.fcContainer = fcContainer;
    this.flContent = flContent;
    this.flDrag = flDrag;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.lineSelector = lineSelector;
    this.tagList = tagList;
    this.tagPager = tagPager;
  }
}
