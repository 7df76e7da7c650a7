/*
 * Holds typed references to the views of a card layout: a CardView, a FrameContainer, a
 * FrameLayout, an IconFontView icon and an AutoFitTextView title. A subclass constructor locates
 * the views and passes them in, and they are stored unchanged in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public abstract class BaseCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;
  @NonNull
  public final FrameContainer frame;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final IconFontView icon;
  @NonNull
  public final AutoFitTextView title;
  public BaseCardBinding(final Object _bindingComponent, final View _root,
      final CardView card, final FrameContainer frame,
      final FrameLayout container, final IconFontView icon, final AutoFitTextView title) {
    // The 0 is the number of observable fields the binding tracks, so no field change can start a
    // rebind through this class.
    super(_bindingComponent, _root, 0);
    this.card = card;
    this.frame = frame;
    this.container = container;
    this.icon = icon;
    this.title = title;
  }
}
