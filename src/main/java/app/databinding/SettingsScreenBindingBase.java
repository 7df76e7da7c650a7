/*
 * Holds a settings screen's typed views in final fields: a DataMaskContainer, a RecyclerView, an
 * IconFontView settings button and the top bar ConstraintLayout. Subclasses pass the views in. The
 * 0 given to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.IconFontView;

public abstract class SettingsScreenBindingBase extends ViewDataBinding {
  /**
   * In SettingsScreenBinding this receives the dmc_mask view.
   */
  @NonNull
  public final DataMaskContainer maskContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IconFontView settingsButton;

  @NonNull
  public final ConstraintLayout topBar;

  public SettingsScreenBindingBase(Object _bindingComponent, View _root,
      DataMaskContainer maskContainer, RecyclerView recyclerView, IconFontView settingsButton,
      ConstraintLayout topBar) {
    super(_bindingComponent, _root, 0);
    this.maskContainer = maskContainer;
    this.recyclerView = recyclerView;
    this.settingsButton = settingsButton;
    this.topBar = topBar;
  }

}
