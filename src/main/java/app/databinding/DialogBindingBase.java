/*
 * Holds the typed views of an alert-style dialog: a title and a message text, plus two button
 * layouts, horizontal and vertical. Each layout has a positive Button, a negative Button and a
 * ConstraintLayout Group. The constructor only stores each view in a final field. It passes 0 to
 * ViewDataBinding, so no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  /**
   * In AlertDialogBindingImpl this receives the horizontal_buttons view, the group paired with the
   * horizontal buttons.
   */
  @NonNull
  public final Group buttonsGroup;

  @NonNull
  public final Button horizontalNegativeButton;

  @NonNull
  public final Button horizontalPositiveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group verticalButtonsGroup;

  @NonNull
  public final Button verticalNegativeButton;

  @NonNull
  public final Button verticalPositiveButton;

  public DialogBindingBase(Object _bindingComponent, View _root,
      TextView messageText, Group buttonsGroup, Button horizontalNegativeButton,
      Button horizontalPositiveButton, TextView titleText, Group verticalButtonsGroup,
      Button verticalNegativeButton, Button verticalPositiveButton) {
    super(_bindingComponent, _root, 0);
    this.messageText = messageText;
    this.buttonsGroup = buttonsGroup;
    this.horizontalNegativeButton = horizontalNegativeButton;
    this.horizontalPositiveButton = horizontalPositiveButton;
    this.titleText = titleText;
    this.verticalButtonsGroup = verticalButtonsGroup;
    this.verticalNegativeButton = verticalNegativeButton;
    this.verticalPositiveButton = verticalPositiveButton;
  }

}
