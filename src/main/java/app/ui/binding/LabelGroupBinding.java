/*
 * Binds a ConstraintLayout that directly hosts four TextViews, looked up in order by their
 * label_group ids; bind throws naming the first id that is not found. There is no inflate method,
 * so callers bind a view they already hold.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class LabelGroupBinding {
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView; bind passes the root for both.
     */
    public final ConstraintLayout contentLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    private LabelGroupBinding(ConstraintLayout ConstraintLayout, ConstraintLayout ConstraintLayout2, TextView TextView, TextView TextView2, TextView TextView3, TextView TextView4) {
        this.rootView = ConstraintLayout;
        this.contentLayout = ConstraintLayout2;
        this.firstText = TextView;
        this.secondText = TextView2;
        this.thirdText = TextView3;
        this.fourthText = TextView4;
    }
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
    public static LabelGroupBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when all four texts exist.
        ConstraintLayout root = (ConstraintLayout) view;
        int id = R.id.label_group_first;
        TextView tx1 = (TextView) ViewBindings.findChildViewById(view, id);
        if (tx1 != null) {
            id = R.id.label_group_second;
            TextView tx2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tx2 != null) {
                id = R.id.label_group_third;
                TextView tx3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (tx3 != null) {
                    id = R.id.label_group_fourth;
                    TextView tx4 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tx4 != null) {
                        return new LabelGroupBinding(root, root, tx1, tx2, tx3, tx4);
                    }
                }
            }
        }
        // id holds the last id tried, for example label_group_third when the first two texts were
        // found and the third was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
