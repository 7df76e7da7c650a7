/*
 * Holds four views of one card layout (a CardView, a FrameContainer, an ImageView and a TextView)
 * as final public fields; a subclass looks the views up and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;

public abstract class CardImageBinding extends ViewDataBinding {
  public final CardView card;

  public final FrameContainer container;

  public final ImageView image;

  public final TextView title;

  public CardImageBinding(Object _bindingComponent, View _root,
      CardView card, FrameContainer container, ImageView image, TextView title) {
    // The final 0 is the local field count, so this binding tracks no observable objects.
    super(_bindingComponent, _root, 0);
    this.card = card;
    this.container = container;
    this.image = image;
    this.title = title;
  }
}
