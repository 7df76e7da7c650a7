package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageView;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;

    /**
     * Button is a TextView, so passing buttons and message in the wrong order can still compile.
     */
    public DialogBinding(Object _bindingComponent, View _root
            , Button firstButton
            , TextView messageView
            , Button secondButton
    ) {
        super(_bindingComponent, _root, 0);
        this.messageView = messageView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
