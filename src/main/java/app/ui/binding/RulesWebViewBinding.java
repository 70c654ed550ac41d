/*
 * Wraps the inflated controller_onboarding_rules layout so callers reach its back button, title,
 * WebView, agree button and that button's container through typed fields instead of repeated
 * lookups. inflate creates the layout and passes its root to bind. bind looks up each child by id
 * in a fixed order and stops at the first one that is absent, throwing with that id's name. A
 * binding object therefore exists only when all five views were found and the root is a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

/**
 * Holds the views of controller_onboarding_rules: the rules WebView with its title, back button and agree button.
 */
public final class RulesWebViewBinding {
  /**
   * The root view is private, so the whole layout is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout agreeButtonContainer;

  @NonNull
  public final Button agreeButton;

  private RulesWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView titleText, @NonNull WebView webView,
      @NonNull FrameLayout agreeButtonContainer, @NonNull Button agreeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.webView = webView;
    this.agreeButtonContainer = agreeButtonContainer;
    this.agreeButton = agreeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RulesWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params of the root are not resolved against a container, and
    // the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulesWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates without attaching, because inflate returns the parent rather than the
    // layout root when it attaches, and the layout root is what bind needs.
    View root = inflater.inflate(R.layout.controller_onboarding_rules, parent, false);
    // When attachToParent is true, parent must be non-null; the root is then added as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulesWebViewBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A break skips the return and falls through to the throw below the block.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.agreeButtonContainer;
      FrameLayout agreeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreeButtonContainer == null) {
        break missingId;
      }

      id = R.id.agreeButton;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException.
      return new RulesWebViewBinding((ConstraintLayout) rootView, backButton, titleText, webView,
          agreeButtonContainer, agreeButton);
    }
    // getResourceName gives the full "package:type/entry" name, which makes the message point at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
