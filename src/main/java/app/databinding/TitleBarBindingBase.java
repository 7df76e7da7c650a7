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

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final IconFontView ifvLeft;

  @NonNull
  public final IconFontView ifvRight;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvMiddle;

  public TitleBarBindingBase(Object _bindingComponent, View _root,
      FrameContainer previewContainer, FrameContainer titleContainer, FrameLayout flLeft,
      FrameLayout flRight, IconFontView ifvLeft, IconFontView ifvRight, RecyclerView rv,
      TextView tvMiddle) {
    // 0 means no observable fields are tracked. This matches subclasses that always return false
    // from onFieldChange.
    super(_bindingComponent, _root, 0);
    this.previewContainer = previewContainer;
    this.titleContainer = titleContainer;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.ifvLeft = ifvLeft;
    this.ifvRight = ifvRight;
    this.rv = rv;
    this.tvMiddle = tvMiddle;
  }

}
