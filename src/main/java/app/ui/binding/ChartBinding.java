/*
 * Wraps an inflated chart layout so callers reach its progress bar, title, pie chart, two linear
 * layouts, five currency amounts and their labels through typed final fields instead of repeated
 * id lookups. inflate creates the view tree and hands its root to bind. bind resolves every child
 * and calls the private constructor only when all of them are found, so a ChartBinding never
 * exists with a missing view. The instance holds no other state, and each public field points at a
 * view inside the tree that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.PieChart;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.MaximaProgressBar;
import lt.telrimex.aciu.common.ui.main.SimpleCurrencyText;
import lt.telrimex.app.R;

/**
 * View holder for R.layout.chart_layout: a FrameLayout root and sixteen required children,
 * including a PieChart and five SimpleCurrencyText amounts.
 */
public final class ChartBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it with the view it was given, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final MaximaProgressBar progressBar;

  @NonNull
  public final AppTextView titleText;

  /**
   * The five SimpleCurrencyText fields come from ids chartAmountOne to chartAmountFive, in that
   * order. Their labels are interleaved with them in bind's lookup order, but each view keeps its
   * own id.
   */
  @NonNull
  public final SimpleCurrencyText amountOne;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final AppTextView textFour;

  @NonNull
  public final AppTextView textFive;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final SimpleCurrencyText amountTwo;

  @NonNull
  public final AppTextView textSix;

  @NonNull
  public final SimpleCurrencyText amountThree;

  @NonNull
  public final AppTextView textSeven;

  @NonNull
  public final SimpleCurrencyText amountFour;

  @NonNull
  public final AppTextView textEight;

  @NonNull
  public final SimpleCurrencyText amountFive;

  @NonNull
  public final AppTextView textNine;

  /**
   * Arguments are positional, and bind passes them in this exact order. Swapping two arguments of
   * the same type, such as two AppTextView or two SimpleCurrencyText, would compile and silently
   * bind the wrong view to a field.
   */
  private ChartBinding(@NonNull final FrameLayout rootFrame,
      @NonNull final MaximaProgressBar progressBar, @NonNull final AppTextView titleText,
      @NonNull final SimpleCurrencyText amountOne, @NonNull final PieChart pieChart,
      @NonNull final LinearLayout layoutOne, @NonNull final AppTextView textFour,
      @NonNull final AppTextView textFive, @NonNull final LinearLayout layoutTwo,
      @NonNull final SimpleCurrencyText amountTwo, @NonNull final AppTextView textSix,
      @NonNull final SimpleCurrencyText amountThree, @NonNull final AppTextView textSeven,
      @NonNull final SimpleCurrencyText amountFour, @NonNull final AppTextView textEight,
      @NonNull final SimpleCurrencyText amountFive, @NonNull final AppTextView textNine) {
    this.rootFrame = rootFrame;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.amountOne = amountOne;
    this.pieChart = pieChart;
    this.layoutOne = layoutOne;
    this.textFour = textFour;
    this.textFive = textFive;
    this.layoutTwo = layoutTwo;
    this.amountTwo = amountTwo;
    this.textSix = textSix;
    this.amountThree = amountThree;
    this.textSeven = textSeven;
    this.amountFour = amountFour;
    this.textEight = textEight;
    this.amountFive = amountFive;
    this.textNine = textNine;
  }

  /**
   * Returns the same view that was passed to bind. When the binding came from inflate, this is the
   * freshly inflated layout root, not the parent.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static ChartBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root while still using parent to
    // build its layout params. Passing true here would return parent instead, and bind would then
    // search the wrong tree.
    final View root = inflater.inflate(R.layout.chart_layout, parent, false);
    // Attachment is done by hand after inflating, so a true attachToParent requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // When any lookup fails, the labeled block jumps straight past the constructor call to the
    // error path below, and id still holds the id that failed.
    missingId: {
      id = R.id.chartProgressBar;
      // If a view of another class is found under this id, the cast throws ClassCastException
      // rather than reaching the missing-view path.
      final MaximaProgressBar progressBar = (MaximaProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.chartTitleText;
      final AppTextView titleText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.chartAmountOne;
      final SimpleCurrencyText amountOne = (SimpleCurrencyText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountOne == null) {
        break missingId;
      }
      // Example: if the layout lacks chartPie, id is R.id.chartPie when the break runs, the
      // remaining twelve lookups are skipped, and the message ends with the resource name for
      // chartPie.
      id = R.id.chartPie;
      final PieChart pieChart = (PieChart) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }
      id = R.id.chartLayoutOne;
      final LinearLayout layoutOne = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }
      id = R.id.chartTextFour;
      final AppTextView textFour = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }
      id = R.id.chartTextFive;
      final AppTextView textFive = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }
      id = R.id.chartLayoutTwo;
      final LinearLayout layoutTwo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }
      id = R.id.chartAmountTwo;
      final SimpleCurrencyText amountTwo = (SimpleCurrencyText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountTwo == null) {
        break missingId;
      }
      id = R.id.chartTextSix;
      final AppTextView textSix = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }
      id = R.id.chartAmountThree;
      final SimpleCurrencyText amountThree = (SimpleCurrencyText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountThree == null) {
        break missingId;
      }
      id = R.id.chartTextSeven;
      final AppTextView textSeven = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }
      id = R.id.chartAmountFour;
      final SimpleCurrencyText amountFour = (SimpleCurrencyText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountFour == null) {
        break missingId;
      }
      id = R.id.chartTextEight;
      final AppTextView textEight = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }
      id = R.id.chartAmountFive;
      final SimpleCurrencyText amountFive = (SimpleCurrencyText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountFive == null) {
        break missingId;
      }
      id = R.id.chartTextNine;
      final AppTextView textNine = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new ChartBinding((FrameLayout) rootView, progressBar, titleText, amountOne, pieChart,
          layoutOne, textFour, textFive, layoutTwo, amountTwo, textSix, amountThree, textSeven,
          amountFour, textEight, amountFive, textNine);
    }
    // Reached only through a break. getResourceName turns the integer id into a package:type/name
    // string, and throws Resources.NotFoundException if the id is not a known resource.
    final String missingId = rootView.getResources().getResourceName(id);
    // For a layout that does not match this binding, the caller sees this NullPointerException
    // carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
