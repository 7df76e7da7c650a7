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
  public final FrameContainer cvBottom;

  @NonNull
  public final IconFontView ifvPreview;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final RotateLoadingView rlvLoading;

  public PreviewCardBindingBase(Object _bindingComponent, View _root,
      FrameContainer cvBottom, IconFontView ifvPreview, ImageView ivDownload, ImageView ivPro,
      RotateLoadingView rlvLoading) {
    super(_bindingComponent, _root, 0);
    this.cvBottom = cvBottom;
    this.ifvPreview = ifvPreview;
    this.ivDownload = ivDownload;
    this.ivPro = ivPro;
    this.rlvLoading = rlvLoading;
  }

}
