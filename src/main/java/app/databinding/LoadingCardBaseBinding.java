/*
 * Declares six views of a card layout as public final fields: a CardView, a FrameContainer, a
 * FrameLayout, two ImageViews and a RotateLoadingView. A subclass maps its layout and passes them
 * in this order, and the constructor stores each one once. The 0 given to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class LoadingCardBaseBinding extends ViewDataBinding {
  public final CardView cvMusic;

  public final FrameContainer frameContainer;

  public final FrameLayout frameLayout;

  public final ImageView ivDownload;

  public final ImageView thumbImage;

  public final RotateLoadingView rlvLoading;

  public LoadingCardBaseBinding(Object _bindingComponent, View _root
      , CardView cvMusic
      , FrameContainer frameContainer
      , FrameLayout frameLayout
      , ImageView ivDownload
      , ImageView thumbImage
      , RotateLoadingView rlvLoading
      ) {
    super(_bindingComponent, _root, 0);
    this.cvMusic = cvMusic;
    this.frameContainer = frameContainer;
    this.frameLayout = frameLayout;
    this.ivDownload = ivDownload;
    this.thumbImage = thumbImage;
    this.rlvLoading = rlvLoading;
  }
}
