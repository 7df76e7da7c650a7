/*
 * A ViewCommand that dismisses a view at once when the SwipeDismissBehavior allows it. It moves
 * the view one full width out to the left or right, makes it fully transparent and notifies the
 * behavior's listener. It returns true only when the dismissal happened and leaves the view
 * untouched otherwise.
 */
package ui.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

import command.ViewCommand;

public final class SwipeDismissHelper implements ViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissHelper(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean perform(View view) {
        if (behavior.canSwipeDismissView(view)) {
            int direction = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL ? 1 : 0;

            int swipeDirection = behavior.c_3;

            // decide whether the view leaves to the left, depending on swipe direction and RTL layout
            if ((swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && direction != 0) || (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && direction == 0)) {
                // Left is chosen for start-to-end in RTL or end-to-start in LTR; any other
                // combination moves the view right.
                direction = 1;
            } else {
                direction = 0;
            }

            int width = view.getWidth();

            // For a width of 300, a left dismissal offsets the view by -300 and a right one by
            // +300.
            view.offsetLeftAndRight(direction != 0 ? -width : width);

            view.setAlpha(0.0f);

            // The listener is optional and is called only when set, after the view has been moved
            // and hidden.
            if (behavior.getListener() != null) {
                behavior.getListener().onDismiss(view);
            }

            return true;
        }

        return false;
    }
}
