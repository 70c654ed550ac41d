/*
 * Gives typed access to a ConstraintLayout holding a TabLayout, a CardView and a ViewPager2.
 * inflate creates it from R.layout.tab_pager and passes the root to bind. bind resolves the tabs,
 * card and pager in that order and throws a NullPointerException naming the first absent ID.
 * Nothing here links the tabs to the pager; the binding only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import lt.telrimex.app.R;

/** @noinspection all */
public final class TabPagerBinding {
    private final ConstraintLayout rootView;

    public final TabLayout tabs;

    public final CardView card;

    public final ViewPager2 pager;

    private TabPagerBinding(ConstraintLayout rootView, TabLayout tabs, CardView card,
            ViewPager2 pager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.card = card;
        this.pager = pager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params derived from the
        // parent. addView then attaches it only when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tab_pager_tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.tab_pager_card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = R.id.tab_pager_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // Built only after all three lookups succeed; the ConstraintLayout cast throws
            // ClassCastException if the root is another type.
            return new TabPagerBinding((ConstraintLayout) rootView, tabs, card, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
