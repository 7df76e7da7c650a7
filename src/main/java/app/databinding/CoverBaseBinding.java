/*
 * Holds one CoverContainer as a public final field set by a subclass constructor; the 0 passed to
 * ViewDataBinding tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.screen.video.edit.cover.CoverContainer;

public abstract class CoverBaseBinding extends ViewDataBinding {
  public final CoverContainer coverContainer;

  public CoverBaseBinding(Object _bindingComponent, View _root
      , CoverContainer coverContainer
      ) {
    super(_bindingComponent, _root, 0);
    this.coverContainer = coverContainer;
  }
}
