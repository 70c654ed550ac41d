/*
 * Declares the views of the view_coupon data-binding layout: six text views and a details layout.
 * inflate delegates to ViewDataBinding.inflateInternal, which builds the views and returns the
 * binding for that layout, typed as this class. Subclasses supply the views through the protected
 * constructor and pass localFieldCount on to the base class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.telrimex.app.R;

/**
 * Abstract; instances are obtained through ViewDataBinding.inflateInternal for R.layout.view_coupon,
 * not through this constructor.
 */
public abstract class SummaryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView thirdText;

  /**
   * Parameters arrive in a different order from the field declarations, and each is assigned by
   * name, so callers must match this parameter order.
   */
  protected SummaryBinding(Object component, View root, int localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, LinearLayout detailsLayout,
      TextView fifthText, TextView sixthText) {
    super(component, root, localFieldCount);

    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.detailsLayout = detailsLayout;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Uses the process-wide default component from DataBindingUtil; getDefaultComponent returns
    // null unless one has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // inflateInternal is generic, so its result is typed by the declared return type here; the
    // layout is always R.layout.view_coupon.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_coupon, parent, attachToParent,
        component);
  }
}
