/*
 * Binds title, body and footer text views under a given root. inflateInto() inflates the
 * price_label layout straight into a parent, then binds the parent itself, so the three views are
 * found as its descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

public final class SummaryBinding2 {
    private final View rootView;

    public final TextView titleText;

    public final TextView bodyText;

    public final TextView footerText;

    private SummaryBinding2(View rootView, TextView titleText, TextView bodyText,
            TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    public static SummaryBinding2 inflateInto(LayoutInflater inflater, ViewGroup parent) {
        // Null is refused up front, naming the argument, because the layout is attached to parent
        // and parent is then the root that bind() searches.
        if (parent == null) {
          throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent and returns parent, so the
        // result is ignored and parent is bound instead.
        inflater.inflate(R.layout.price_label, parent);
        return bind(parent);
    }

    public static SummaryBinding2 bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first text view that was
        // missing.
        missingId: {
            id = R.id.summary_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.summary_body;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.summary_footer;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // When called from inflateInto(), rootView is the parent passed in, not the inflated
            // layout.
            return new SummaryBinding2(rootView, titleText, bodyText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
