/*
 * Inflates the animated_label layout and puts its four required child views into public final
 * fields. inflate builds the view tree without attaching it and adds it to the parent only when
 * asked. It then passes the tree to bind. bind looks up each child in a fixed order and either
 * returns the filled holder or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class AnimatedLabelBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout firstLayout;

  public final ConstraintLayout secondLayout;

  public final LottieAnimationView animation;

  public final AppTextView label;

  private AnimatedLabelBinding(ConstraintLayout root, ConstraintLayout firstLayout,
      ConstraintLayout secondLayout, LottieAnimationView animation, AppTextView label) {
    this.root = root;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.animation = animation;
    this.label = label;
  }

  public static AnimatedLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater fit the root to that parent but leaves attaching
    // to the addView below, so the view is added at most once; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.animated_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnimatedLabelBinding bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.animatedLabelFirstLayout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.animatedLabelSecondLayout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.animatedLabelAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.animatedLabelText;
      AppTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new AnimatedLabelBinding((ConstraintLayout) rootView, firstLayout, secondLayout,
          animation, label);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; if
    // both the second layout and the label are absent, only the second layout is named, since the
    // search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
