/*
 * Holds four Switch views, a back IconFontView and a TextView for a debug settings screen;
 * DebugSettingsBinding finds them in the inflated layout and supplies the binding methods.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.Switch;

public abstract class BaseDebugSettingsBinding extends ViewDataBinding {
    @NonNull
    public final Switch afDebugSwitch;
    @NonNull
    public final Switch analyticsDebugSwitch;
    @NonNull
    public final IconFontView backButton;
    @NonNull
    public final Switch duffleDebugSwitch;
    @NonNull
    public final Switch logSwitch;
    @NonNull
    public final TextView firebaseTokenText;

    /**
     * Parameter order is not layout slot order: DebugSettingsBinding passes slot 7 first and slot
     * 8 last, so each caller must pair every argument with the matching view.
     */
    public BaseDebugSettingsBinding(Object _bindingComponent, View _root
        , Switch afDebugSwitch
        , Switch analyticsDebugSwitch
        , IconFontView backButton
        , Switch duffleDebugSwitch
        , Switch logSwitch
        , TextView firebaseTokenText
        ) {
        super(_bindingComponent, _root, 0);
        this.afDebugSwitch = afDebugSwitch;
        this.analyticsDebugSwitch = analyticsDebugSwitch;
        this.backButton = backButton;
        this.duffleDebugSwitch = duffleDebugSwitch;
        this.logSwitch = logSwitch;
        this.firebaseTokenText = firebaseTokenText;
    }

}
