/*
 * Declares the typed view fields and the view-model slot for the physical card input screen, built
 * on the data binding library's ViewDataBinding. Concrete subclasses pass the already found views
 * up through the protected constructor and implement setViewModel. The static inflate methods go
 * through ViewDataBinding.inflateInternal with the controller_onboarding_physical_card_input
 * layout, no parent and no attaching.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.physical.PhysicalCardViewModel;

/**
 * Data-binding base for controller_onboarding_physical_card_input; OnboardingPhysicalBindingImpl supplies setViewModel
 * and the bindings.
 */
public abstract class OnboardingPhysicalBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the view model that the subclass reads when binding; getViewModel returns it as is,
   * possibly null.
   */
  protected PhysicalCardViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   * The views are taken as arguments in a different order from the fields.
   */
  protected OnboardingPhysicalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageButton closeButton, @NonNull TextInputEditText inputField,
      @NonNull TextView messageText, @NonNull TextInputLayout inputLayout,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.inputField = inputField;
    this.titleText = titleText;
    this.inputLayout = inputLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
  }

  @Nullable
  public PhysicalCardViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable PhysicalCardViewModel viewModel);

  @NonNull
  public static OnboardingPhysicalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default binding component has been set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingPhysicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.controller_onboarding_physical_card_input, null, false,
        component);
  }
}
