/*
 * Holds a content TextView and an agree Button as final public fields, filled once by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleContentBinding extends ViewDataBinding {
  public final TextView content;

  public final Button agree;

  public TitleContentBinding(Object _bindingComponent, View _root,
      TextView content, Button agree) {
    super(_bindingComponent, _root, 0);
    this.content = content;
    this.agree = agree;
  }
}
