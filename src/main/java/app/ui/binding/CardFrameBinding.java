/*
 * Binds a FrameLayout root to its one required CardView child, throwing a NullPointerException
 * that names card_frame_card when that child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

/** @noinspection all */
public final class CardFrameBinding {
    private final FrameLayout rootView;

    public final CardView card;

    private CardFrameBinding(FrameLayout rootView, CardView card) {
        this.rootView = rootView;
        this.card = card;
    }

    /**
     * There is no inflate here: the caller supplies an already inflated view. The FrameLayout cast
     * runs only after the card has been found.
     */
    public static CardFrameBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.card_frame_card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            return new CardFrameBinding((FrameLayout) rootView, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
