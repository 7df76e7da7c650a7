/*
 * Holds an IconFontView icon, a LinearLayout container and an AutoFitTextView title for a subclass
 * that locates the views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public abstract class BaseIconTitleBinding extends ViewDataBinding {
  @NonNull
  public final IconFontView icon;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final AutoFitTextView title;
  public BaseIconTitleBinding(final Object _bindingComponent, final View _root,
      final IconFontView icon, final LinearLayout container,
      final AutoFitTextView title) {
    // Registers 0 observable fields with the base class; the three views are stored as given and
    // never reassigned.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.container = container;
    this.title = title;
  }
}
