package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.RotateLoadingView;

/**
 * Holds the card, two containers, the cover and thumb images, and the rotating loading view. All
 * are final and set once here.
 */
public abstract class LoadingCardBaseBinding extends ViewDataBinding {
  public final CardView cardView;

  public final FrameContainer frameContainer;

  public final FrameLayout frameLayout;

  public final ImageView ivCover;

  public final ImageView ivThumb;

  public final RotateLoadingView loadingView;

  public LoadingCardBaseBinding(Object _bindingComponent, View _root
      , CardView cardView
      , FrameContainer frameContainer
      , FrameLayout frameLayout
      , ImageView ivCover
      , ImageView ivThumb
      , RotateLoadingView loadingView
      ) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.frameContainer = frameContainer;
    this.frameLayout = frameLayout;
    this.ivCover = ivCover;
    this.ivThumb = ivThumb;
    this.loadingView = loadingView;
  }
}
