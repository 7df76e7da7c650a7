package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the back icon, the line selector, the tag list and the pager. The third super argument, 0,
 * means no observable fields are tracked.
 */
public abstract class TagPanelBaseBinding extends ViewDataBinding {
  public final com.nordadex.vcus.widget.IconFontView ifBack;

  public final com.nordadex.uikit.rv.LineSelectView lineSelect;

  public final RecyclerView rvTag;

  public final ViewPager2 vp;

  public TagPanelBaseBinding(Object _bindingComponent, View _root
      , com.nordadex.vcus.widget.IconFontView ifBack
      , com.nordadex.uikit.rv.LineSelectView lineSelect
      , RecyclerView rvTag
      , ViewPager2 vp
      ) {
    super(_bindingComponent, _root, 0);
    this.ifBack = ifBack;
    this.lineSelect = lineSelect;
    this.rvTag = rvTag;
    this.vp = vp;
  }
}
