/*
 * Binds a two-text layout: a ConstraintLayout root with two AppTextView children, using ids from
 * ResourceIds and the layout from LayoutIds. bind finds both texts and throws naming the missing
 * one; the inflate overloads build the view and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class TextPairBinding3 {
    private final ConstraintLayout rootView;
    public final AppTextView firstText;
    public final AppTextView secondText;
    private TextPairBinding3(ConstraintLayout ConstraintLayout, AppTextView AppTextView, AppTextView AppTextView2) {
        this.rootView = ConstraintLayout;
        this.firstText = AppTextView;
        this.secondText = AppTextView2;
    }
    /**
     * Returns the same object as getRoot.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /** The root under the name ViewBinding gives it (ReceiptItemView reads root). */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static TextPairBinding3 bind(View view) {
        int id = ResourceIds.textPairFirst;
        // If textPairFirst is absent the second lookup is skipped and the message names
        // textPairFirst; if only the second is absent, id has moved on and the message names
        // textPairSecond.
        AppTextView tx1 = (AppTextView) ViewBindings.findChildViewById(view, id);
        if (tx1 != null) {
            id = ResourceIds.textPairSecond;
            AppTextView tx2 = (AppTextView) ViewBindings.findChildViewById(view, id);
            if (tx2!=null) {
                return new TextPairBinding3((ConstraintLayout) view, tx1, tx2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    public static TextPairBinding3 inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attach, so the addView branch is never reached.
        return inflate(layoutInflater, null, false);
    }
    public static TextPairBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.textPair, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
