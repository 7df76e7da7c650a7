/*
 * Holds the typed views of a list item: a FrameContainer card, an icon ImageView, two further
 * ImageViews (ivDownload and ivPro), a RotateLoadingView and an AutoFitTextView name. The
 * constructor stores each view in a final field and passes 0 to ViewDataBinding, so no observable
 * fields are tracked. Subclasses supply the views from their mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class ItemBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameContainer cardContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final RotateLoadingView rlvLoading;

  @NonNull
  public final AutoFitTextView nameText;

  public ItemBindingBase(Object _bindingComponent, View _root,
      FrameContainer cardContainer, ImageView iconView, ImageView ivDownload, ImageView ivPro,
      RotateLoadingView rlvLoading, AutoFitTextView nameText) {
    super(_bindingComponent, _root, 0);
    this.cardContainer = cardContainer;
    this.iconView = iconView;
    this.ivDownload = ivDownload;
    this.ivPro = ivPro;
    this.rlvLoading = rlvLoading;
    this.nameText = nameText;
  }

}
