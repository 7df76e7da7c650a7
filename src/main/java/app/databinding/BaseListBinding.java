/*
 * Holds a RecyclerView and a TextView for a list layout; a subclass locates both views and hands
 * them to the constructor, which stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final TextView emptyText;
  public BaseListBinding(final Object _bindingComponent, final View _root,
      final RecyclerView list, final TextView emptyText) {
    super(_bindingComponent, _root, 0);
    this.list = list;
    this.emptyText = emptyText;
  }
}
