/*
 * Declares four views as public final fields: a back IconFontView, a LineSelectView, a
 * RecyclerView of tags and a ViewPager2. TagPanelBinding passes them from slots 6, 4, 3 and 1 of
 * its mapped array, and no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class TagPanelBaseBinding extends ViewDataBinding {
  public final com.nordadex.vcus.widget.IconFontView backIcon;

  public final com.nordadex.uikit.rv.LineSelectView lineSelectView;

  public final RecyclerView tagList;

  public final ViewPager2 pager;

  public TagPanelBaseBinding(Object _bindingComponent, View _root
      , com.nordadex.vcus.widget.IconFontView backIcon
      , com.nordadex.uikit.rv.LineSelectView lineSelectView
      , RecyclerView tagList
      , ViewPager2 pager
      ) {
    super(_bindingComponent, _root, 0);
    this.backIcon = backIcon;
    this.lineSelectView = lineSelectView;
    this.tagList = tagList;
    this.pager = pager;
  }
}
