/*
 * Holds a preview card's typed views: a FrameContainer, an IconFontView button, a pro ImageView, a
 * download ImageView and a RotateLoadingView. The constructor only assigns each view to a final
 * field. The 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class PreviewCardBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameContainer cardContainer;

  @NonNull
  public final IconFontView iconButton;

  @NonNull
  public final ImageView proIcon;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final RotateLoadingView loadingView;

  public PreviewCardBindingBase(Object _bindingComponent, View _root,
      FrameContainer cardContainer, IconFontView iconButton, ImageView proIcon, ImageView downloadIcon,
      RotateLoadingView loadingView) {
    super(_bindingComponent, _root, 0);
    this.cardContainer = cardContainer;
    this.iconButton = iconButton;
    this.proIcon = proIcon;
    this.downloadIcon = downloadIcon;
    this.loadingView = loadingView;
  }

}
