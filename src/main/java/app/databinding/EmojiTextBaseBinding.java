/*
 * Holds one EmojiTextView, text, as a public final field set by a subclass; no observable fields
 * are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

public abstract class EmojiTextBaseBinding extends ViewDataBinding {
  public final EmojiTextView text;

  public EmojiTextBaseBinding(Object _bindingComponent, View _root
      , EmojiTextView text
      ) {
    super(_bindingComponent, _root, 0);
    this.text = text;
  }
}
