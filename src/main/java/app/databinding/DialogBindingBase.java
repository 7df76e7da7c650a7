package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final Group horizontalButtons;

  @NonNull
  public final Button horizontalNegativeButton;

  @NonNull
  public final Button horizontalPositiveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Group verticalButtons;

  @NonNull
  public final Button verticalNegativeButton;

  @NonNull
  public final Button verticalPositiveButton;

  public DialogBindingBase(Object _bindingComponent, View _root,
      TextView content, Group horizontalButtons, Button horizontalNegativeButton,
      Button horizontalPositiveButton, TextView title, Group verticalButtons,
      Button verticalNegativeButton, Button verticalPositiveButton) {
    // 0 means no observable fields are tracked, so field changes never trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.content = content;
    this.horizontalButtons = horizontalButtons;
    this.horizontalNegativeButton = horizontalNegativeButton;
    this.horizontalPositiveButton = horizontalPositiveButton;
    this.title = title;
    this.verticalButtons = verticalButtons;
    this.verticalNegativeButton = verticalNegativeButton;
    this.verticalPositiveButton = verticalPositiveButton;
  }

}
