/*
 * Wraps a layout whose FrameLayout root holds a menu, a content view and a ViewPager2, and exposes
 * them as final fields. inflate builds the tree and passes it to bind. bind casts the root before
 * any lookup, then resolves the three children in order and constructs the holder only if all of
 * them are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.menu.AppMenu;

/**
 * View holder for R.layout.home_menu_pager. The root must be a FrameLayout that holds an AppMenu,
 * a content view and a ViewPager2.
 */
public final class ShowReviewUseCase {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppMenu menu;

  @NonNull
  public final View contentView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Arguments are positional, and bind passes the same FrameLayout as both rootLayout and
   * container.
   */
  private ShowReviewUseCase(@NonNull final FrameLayout rootLayout,
      @NonNull final FrameLayout container, @NonNull final AppMenu menu,
      @NonNull final View contentView, @NonNull final ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.menu = menu;
    this.contentView = contentView;
    this.pager = pager;
  }

  /**
   * Returns the same object as the public container field.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ShowReviewUseCase inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowReviewUseCase inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.home_menu_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowReviewUseCase bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when all three children exist.
      final FrameLayout container = (FrameLayout) rootView;
      id = R.id.appMenu;
      final AppMenu menu = (AppMenu) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      id = R.id.menuContent;
      // Left as a plain View, so a view of any class under R.id.menuContent is accepted.
      final View contentView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // Example: if menuPager is absent, the first two lookups succeed, id is R.id.menuPager at
      // the break, and the error names it.
      id = R.id.menuPager;
      final ViewPager2 pager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      return new ShowReviewUseCase((FrameLayout) rootView, container, menu, contentView, pager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
