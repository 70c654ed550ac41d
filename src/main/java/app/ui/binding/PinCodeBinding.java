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
import lt.telrimex.app.ColorIds;
import lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel;

/**
 * Abstract data-binding base. A subclass supplies the views through the constructor and implements
 * setViewModel.
 */
public abstract class PinCodeBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton backButtonView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView resendView;

    @NonNull
    public final PinView pinView;

    @NonNull
    public final TextView countdownView;

    /**
     * Views arrive in this parameter order, which differs from the field order (pinView comes
     * before descriptionView), so subclasses must pass them in this order.
     */
    protected PinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButtonView, TextView titleView, PinView pinView, TextView descriptionView, TextView countdownView, TextView resendView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButtonView = backButtonView;
        this.titleView = titleView;
        this.pinView = pinView;
        this.descriptionView = descriptionView;
        this.countdownView = countdownView;
        this.resendView = resendView;
    }
    @Nullable
    protected CodeInputViewModel viewModel;

    public abstract void setViewModel(@Nullable CodeInputViewModel viewModel);


    @NonNull
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Unlike the view-binding classes, attachToRoot is passed straight through, so the
        // inflater itself attaches the layout to root.
        return ViewDataBinding.<PinCodeBinding>inflateInternal(inflater, ColorIds.pinCode, root, attachToRoot, component);
    }
}
