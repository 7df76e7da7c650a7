/*
 * Holds a title bar's typed views in final fields: two FrameContainers for preview and title, two
 * FrameLayouts, back and preview IconFontViews, a RecyclerView and a title TextView. Subclasses
 * pass each view in. The 0 given to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;

public abstract class TitleBarBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameContainer previewContainer;

  @NonNull
  public final FrameContainer titleContainer;

  /**
   * In TitleBarBinding this receives the root FrameLayout from slot 0.
   */
  @NonNull
  public final FrameLayout flLeft;

  /**
   * In TitleBarBinding this receives the flTitle view from slot 3.
   */
  @NonNull
  public final FrameLayout titleFrame;

  @NonNull
  public final IconFontView backIcon;

  @NonNull
  public final IconFontView previewIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  public TitleBarBindingBase(Object _bindingComponent, View _root,
      FrameContainer previewContainer, FrameContainer titleContainer, FrameLayout flLeft,
      FrameLayout titleFrame, IconFontView backIcon, IconFontView previewIcon, RecyclerView recyclerView,
      TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.previewContainer = previewContainer;
    this.titleContainer = titleContainer;
    this.flLeft = flLeft;
    this.titleFrame = titleFrame;
    this.backIcon = backIcon;
    this.previewIcon = previewIcon;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

}
