/*
 * Inflates the text_pair layout and binds its two required TextViews to public fields, with the
 * ConstraintLayout root exposed through getRoot. inflate attaches the detached root only when
 * asked and then calls bind, which throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

public final class TextPairBinding2 {
  private final ConstraintLayout root;

  public final TextView firstText;

  public final TextView secondText;

  private TextPairBinding2(ConstraintLayout root, TextView firstText, TextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static TextPairBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * firstText is checked before secondText, so when both are absent only text_pair_first_text
   * appears in the message.
   */
  public static TextPairBinding2 bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.text_pair_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text_pair_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; both TextView arguments share a
      // type, so their order must match the constructor.
      return new TextPairBinding2((ConstraintLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
