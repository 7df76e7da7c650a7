/*
 * Holds the main tab screen's views as final public fields: an exit layout, top and bottom
 * FrameContainers, two icon views, a tab row, a mask view, a DataMaskContainer, a segment button
 * group, a title and a ViewPager2. A subclass looks these views up and passes all eleven to the
 * constructor in this order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;
import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;

public abstract class MainTabBinding extends ViewDataBinding {
  public final FrameLayout exitLayout;

  public final FrameContainer topContainer;

  public final FrameContainer bottomContainer;

  public final IconFontView leftIcon;

  public final IconFontView ifIndicator;

  public final LinearLayout tabs;

  public final View mask;

  public final DataMaskContainer dataMask;

  public final XSegmentButtonGroup segmentGroup;

  public final SemiBoldTextView title;

  public final ViewPager2 pager;

  public MainTabBinding(Object _bindingComponent, View _root,
      FrameLayout exitLayout, FrameContainer topContainer, FrameContainer bottomContainer,
      IconFontView leftIcon, IconFontView ifIndicator, LinearLayout tabs, View mask,
      DataMaskContainer dataMask, XSegmentButtonGroup segmentGroup, SemiBoldTextView title,
      ViewPager2 pager) {
    // The local field count of 0 means no observable objects are tracked, so field changes never
    // trigger a rebind here.
    super(_bindingComponent, _root, 0);
    this.exitLayout = exitLayout;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.leftIcon = leftIcon;
    this.ifIndicator = ifIndicator;
    this.tabs = tabs;
    this.mask = mask;
    this.dataMask = dataMask;
    this.segmentGroup = segmentGroup;
    this.title = title;
    this.pager = pager;
  }
}
