/*
 * Holds direct references to the two child views of the ad_swipe layout, a page-indicator strip
 * and a height-wrapping pager, under a ConstraintLayout root. Callers either inflate the layout,
 * which then delegates to bind, or pass an already inflated view to bind. bind looks up each child
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.adswipe.HeightWrappingViewPager;
import lt.telrimex.aciu.common.ui.main.adswipe.PageIndicatorsView;
import androidx.viewbinding.ViewBindings;

public final class AdSwipeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicatorsView pageIndicators;

  @NonNull
  public final HeightWrappingViewPager viewPager;

  private AdSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicatorsView pageIndicators, @NonNull HeightWrappingViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicators = pageIndicators;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout parameters without adding the view. The
    // view is added afterwards only when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSwipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_indicators;
      PageIndicatorsView pageIndicators = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicators == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HeightWrappingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new AdSwipeBinding((ConstraintLayout) rootView, pageIndicators, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
