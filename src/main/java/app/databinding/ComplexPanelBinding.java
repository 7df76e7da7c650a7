/*
 * Declares the eleven views of a panel layout as public final fields. Each is assigned once in the
 * constructor, from arguments that a subclass supplies after mapping its layout. Callers reach the
 * container, the icons, the bucket row, the segment group, the pager and the text views through
 * these fields. Passing 0 to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ComplexPanelBinding extends ViewDataBinding {
  public final com.nordadex.uikit.corner.FrameContainer container;

  public final FrameLayout flConfirm;

  public final com.nordadex.vcus.widget.IconFontView ifBack;

  public final com.nordadex.vcus.widget.IconFontView ifIndicator;

  public final LinearLayout llBucket;

  public final com.nordadex.uikit.datamask.DataMaskContainer mask_container;

  public final com.nordadex.uikit.widget.XSegmentButtonGroup selectGroup;

  public final com.nordadex.uikit.multilingual.SemiBoldTextView tvBucket;

  public final TextView tvTitle;

  public final TextView selectTipsText;

  public final ViewPager2 vp;

  /**
   * Arguments arrive in field order. EditPanelBinding passes them from non-sequential slots of its
   * bindings array, so this parameter order must match that call exactly.
   */
  public ComplexPanelBinding(Object _bindingComponent, View _root
      , com.nordadex.uikit.corner.FrameContainer container
      , FrameLayout flConfirm
      , com.nordadex.vcus.widget.IconFontView ifBack
      , com.nordadex.vcus.widget.IconFontView ifIndicator
      , LinearLayout llBucket
      , com.nordadex.uikit.datamask.DataMaskContainer mask_container
      , com.nordadex.uikit.widget.XSegmentButtonGroup selectGroup
      , com.nordadex.uikit.multilingual.SemiBoldTextView tvBucket
      , TextView tvTitle
      , TextView selectTipsText
      , ViewPager2 vp
      ) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.flConfirm = flConfirm;
    this.ifBack = ifBack;
    this.ifIndicator = ifIndicator;
    this.llBucket = llBucket;
    this.mask_container = mask_container;
    this.selectGroup = selectGroup;
    this.tvBucket = tvBucket;
    this.tvTitle = tvTitle;
    this.selectTipsText = selectTipsText;
    this.vp = vp;
  }
}
