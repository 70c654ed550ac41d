/*
 * Declares typed view fields and a BirthdayViewModel slot for the onboarding birthday layout, and
 * inflates that layout through the data-binding runtime. Both inflate variants inflate without a
 * parent, so the returned root is not attached and gets no layout params from a container; the
 * caller must add it somewhere itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.birthday.BirthdayViewModel;

/**
 * Data-binding base for the birthday layout. The implementation supplies the six views and stores
 * the view model.
 */
public abstract class BirthdayBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateField;

    @NonNull
    public final TextView errorText;

    /**
     * Set through setViewModel in a subclass; null until then.
     */
    protected BirthdayViewModel viewModel;

    protected BirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton backButton, Button continueButton, TextView titleText, TextView subtitleText,
            TextView dateField, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateField = dateField;
        this.errorText = errorText;
    }

    public abstract void setViewModel(@Nullable BirthdayViewModel viewModel);

    @NonNull
    public static BirthdayBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves the default binding component, possibly null, and delegates to the two-argument
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BirthdayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent with attachToRoot false: the layout's own root becomes the binding root and
        // stays detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.controller_onboarding_birthday, null, false, component);
    }
}
