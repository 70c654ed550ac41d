/*
 * Binds the detail screen layout: inflate builds it from R.layout.detail_screen and bind resolves
 * eleven children under the ConstraintLayout root into final public fields: a button, eight text
 * views and two nested constraint layouts. bind checks the children one after another in a fixed
 * order and stops at the first one that is absent, throwing with that child's resource name. A
 * built instance therefore never holds a null field, so the fields can be read without null
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class DetailScreenBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final TextView titleView;
    public final ConstraintLayout sectionLayout;
    public final TextView valueView;
    public final TextView labelView;
    public final TextView detailView;
    public final TextView hintView;
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView footerView;
    public final ConstraintLayout footerLayout;
    /**
     * Eight of the parameters share the TextView type, so the compiler cannot catch two of them
     * swapped; bind must pass them in exactly this order: title, value, label, detail, hint,
     * status, subtitle, footer.
     */
    private DetailScreenBinding(ConstraintLayout ConstraintLayout, Button Button, TextView TextView, ConstraintLayout ConstraintLayout2, TextView TextView2, TextView TextView3, TextView TextView4, TextView TextView5, TextView TextView6, TextView TextView7, TextView TextView8, ConstraintLayout ConstraintLayout3) {
        this.rootView = ConstraintLayout;
        this.actionButton = Button;
        this.titleView = TextView;
        this.sectionLayout = ConstraintLayout2;
        this.valueView = TextView2;
        this.labelView = TextView3;
        this.detailView = TextView4;
        this.hintView = TextView5;
        this.statusView = TextView6;
        this.subtitleView = TextView7;
        this.footerView = TextView8;
        this.footerLayout = ConstraintLayout3;
    }
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
    /**
     * Each lookup is nested inside the previous null check, so the checks run in field order and
     * the first absent child ends the chain; the root is cast to ConstraintLayout only after all
     * eleven are found, so a root of the wrong type surfaces as a ClassCastException at
     * construction.
     */
    public static DetailScreenBinding bind(View view) {
        int id = R.id.detailActionButton;
        Button btn = (Button) ViewBindings.findChildViewById(view, id);
        if (btn != null) {
            id = R.id.detailTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.detailSection;
                // The local named data holds the detailSection layout and is stored as
                // sectionLayout.
                ConstraintLayout data = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (data != null) {
                    id = R.id.detailValue;
                    TextView value = (TextView) ViewBindings.findChildViewById(view, id);
                    if (value != null) {
                        id = R.id.detailLabel;
                        TextView tx5 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tx5 != null) {
                            id = R.id.detailDetail;
                            TextView tx6 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tx6 != null) {
                                id = R.id.detailHint;
                                TextView tx7 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tx7 != null) {
                                    id = R.id.detailStatus;
                                    TextView tx8 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tx8 != null) {
                                        id = R.id.detailSubtitle;
                                        TextView tx9 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tx9 != null) {
                                            id = R.id.detailFooter;
                                            TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (footer != null) {
                                                id = R.id.detailFooterLayout;
                                                ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (footerLayout != null) {
                                                    return new DetailScreenBinding((ConstraintLayout) view, btn, title, data, value, tx5, tx6, tx7, tx8, tx9, footer, footerLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id still holds the id of that lookup, for
        // example detailHint if the hint text is the first missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    public static DetailScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached from the parent even when z is true, then attaches with addView; the
        // parent is still passed so the root gets layout params suited to it.
        View inflate = layoutInflater.inflate(R.layout.detail_screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
