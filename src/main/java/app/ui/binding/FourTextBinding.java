/*
 * Binds a layout holding four AppTextView children under a LinearLayout root, with the layout and
 * child ids taken from LayoutIds and ResourceIds. bind looks the four texts up in order and throws
 * naming the first one missing; the inflate overloads create the view and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class FourTextBinding {
    private final LinearLayout rootView;
    public final AppTextView firstText;
    public final AppTextView secondText;
    public final AppTextView thirdText;
    public final AppTextView fourthText;
    private FourTextBinding(LinearLayout LinearLayout, AppTextView AppTextView, AppTextView AppTextView2, AppTextView AppTextView3, AppTextView AppTextView4) {
        this.rootView = LinearLayout;
        this.firstText = AppTextView;
        this.secondText = AppTextView2;
        this.thirdText = AppTextView3;
        this.fourthText = AppTextView4;
    }
    public LinearLayout getRootView() {
        return this.rootView;
    }

    /** The root under the name ViewBinding gives it (ReceiptItemView reads root). */
    public LinearLayout getRoot() {
        return this.rootView;
    }
    public static FourTextBinding bind(View view) {
        // id tracks the lookup in progress so the failure message can name it; with three texts
        // present and fourTextFourth absent, the message ends with that id's resource name.
        int id = ResourceIds.fourTextFirst;
        AppTextView tx1 = (AppTextView) ViewBindings.findChildViewById(view, id);
        if (tx1 != null) {
            id = ResourceIds.fourTextSecond;
            AppTextView tx2 = (AppTextView) ViewBindings.findChildViewById(view, id);
            if (tx2 != null) {
                id = ResourceIds.fourTextThird;
                AppTextView tx3 = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (tx3 != null) {
                    id = ResourceIds.fourTextFourth;
                    AppTextView tx4 = (AppTextView) ViewBindings.findChildViewById(view, id);
                    if (tx4 != null) {
                        // The root cast happens only here, after all four texts are found, so a
                        // missing child is reported before a root of the wrong type.
                        return new FourTextBinding((LinearLayout) view, tx1, tx2, tx3, tx4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    public static FourTextBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and no attaching, the view gets no layout params from a parent, and
        // the addView branch is never taken.
        return inflate(layoutInflater, null, false);
    }
    public static FourTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.fourText, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
