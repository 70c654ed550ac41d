/*
 * Gives typed access to the card-text layout. inflate builds the view tree from LayoutIds.cardText
 * and passes it to bind, which treats the root as a CardView and finds the one TextView under
 * ResourceIds.cardText. The same card object is stored in both root and cardView, so getRoot and
 * the public field return the same instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

public final class CardTextBinding {
  private final CardView root;

  public final CardView cardView;

  public final TextView textView;

  private CardTextBinding(CardView root, CardView cardView,
      TextView textView) {
    this.root = root;
    this.cardView = cardView;
    this.textView = textView;
  }

  public CardView getRoot() {
    return root;
  }

  public static CardTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply layout params without
    // attaching. Attaching is done separately through addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cardText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardTextBinding bind(View rootView) {
    // The root card is exposed both as the root and as cardView.
    CardView cardView = (CardView) rootView;

    int id = ResourceIds.cardText;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardTextBinding(cardView, cardView, textView);
  }
}
