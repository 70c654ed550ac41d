/*
 * Abstract data-binding base for the PIN code onboarding layout. It holds the back button, title,
 * PinView entry, error, locked and resend texts as public fields, plus a protected
 * CodeInputViewModel that subclasses store through setViewModel. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.controller_onboarding_code. That call returns the
 * generated binding for the layout, which is a concrete subclass of this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chaos.view.PinView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel;

public abstract class PinCodeBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView resendButton;

    @NonNull
    public final PinView inputCode;

    @NonNull
    public final TextView lockedText;

    /**
     * Views arrive in this parameter order, which differs from the field order (inputCode comes
     * before errorText), so subclasses must pass them in this order.
     */
    protected PinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, TextView titleText, PinView inputCode, TextView errorText, TextView lockedText, TextView resendButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.inputCode = inputCode;
        this.errorText = errorText;
        this.lockedText = lockedText;
        this.resendButton = resendButton;
    }
    /**
     * Protected so the concrete subclass's setViewModel can assign it; it stays null until a view
     * model is set.
     */
    @Nullable
    protected CodeInputViewModel viewModel;

    public abstract void setViewModel(@Nullable CodeInputViewModel viewModel);


    @NonNull
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the component installed with DataBindingUtil, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument makes inflateInternal's result a PinCodeBinding. When
        // attachToRoot is true, the inflated layout is added to root before the binding is
        // returned.
        return ViewDataBinding.<PinCodeBinding>inflateInternal(inflater, R.layout.controller_onboarding_code, root, attachToRoot, component);
    }
}
