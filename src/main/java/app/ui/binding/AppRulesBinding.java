/*
 * Holds typed references to six views of the onboarding app-rules layout plus an AppRulesViewModel
 * slot, and inflates that layout through the data-binding runtime. Callers use inflate, which
 * resolves a default binding component and delegates to inflateInternal; the runtime builds the
 * concrete subclass, whose constructor passes the views it found up to this one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.apprules.AppRulesViewModel;

public abstract class AppRulesBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    /**
     * Written by setViewModel in the implementation; stays null until a view model is set.
     */
    protected AppRulesViewModel viewModel;

    protected AppRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView animation, ImageButton closeButton, Button acceptButton,
            CheckBox checkBox, TextView titleText, TextView bodyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animation = animation;
        this.closeButton = closeButton;
        this.acceptButton = acceptButton;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    public abstract void setViewModel(@Nullable AppRulesViewModel viewModel);

    @NonNull
    public static AppRulesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component from DataBindingUtil.getDefaultComponent, which may be null when none
        // is registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppRulesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The runtime inflates the layout and returns its binding; the generic result is typed to
        // AppRulesBinding by inference from the return type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.controller_onboarding_app_rules, root, attachToRoot, component);
    }
}
