/*
 * Gives typed access to the home screen layout, whose root is a ScrollView holding banners, a
 * coupon countdown, a balances view, four RecyclerViews, text and image views, and nested
 * ConstraintLayout and LinearLayout sections. It also holds a footer wrapped in an AdSwipeBinding.
 * inflate creates the layout from R.layout.home_screen and passes its root to bind, which can also
 * take a view inflated elsewhere. bind resolves 28 IDs in a fixed order, stops at the first absent
 * one with a NullPointerException naming it, and builds the instance only when every view is
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.aciu.announcements.AnnouncementView;
import lt.telrimex.aciu.features.aciu.birthday.BirthdayBannerView;
import lt.telrimex.aciu.features.aciu.coupons.CouponCountdownView;
import lt.telrimex.aciu.features.aciu.maximabalances.MaximaBalancesView;

import androidx.viewbinding.ViewBindings;

/** @noinspection all */
public final class HomeScreenBinding {
    /**
     * Root of the layout, returned by getRoot; the public scrollContent field holds this same
     * object.
     */
    private final ScrollView rootView;

    public final AnnouncementView announcementView;

    public final BirthdayBannerView birthdayBanner;

    public final Button actionButton;

    public final RecyclerView listRecycler;

    public final LinearLayout sectionLayout;

    /**
     * Nested binding for the footer, so the footer's inner views are reached through this object
     * rather than through fields of this class.
     */
    public final AdSwipeBinding footerInclude;

    public final ConstraintLayout layoutTop;

    public final ConstraintLayout layoutMiddle;

    public final ConstraintLayout layoutBottom;

    public final LinearLayout linearFirst;

    public final LinearLayout linearSecond;

    public final ConstraintLayout layoutBalances;

    public final CouponCountdownView couponCountdown;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final MaximaBalancesView balancesView;

    public final ConstraintLayout layoutExtra;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public final RecyclerView recyclerSecond;

    public final TextView textFourth;

    public final RecyclerView recyclerThird;

    public final TextView textFifth;

    /**
     * Not a child view: bind fills it by casting the root, so it is identical to rootView.
     */
    public final ScrollView scrollContent;

    public final ImageView imageThird;

    public final RecyclerView recyclerFourth;

    public final TextView textSixth;

    public final TextView textSeventh;

    /**
     * Takes thirty parameters, many of them the same type: seven TextViews, five
     * ConstraintLayouts, four RecyclerViews and three ImageViews. The call in bind must list its
     * arguments in exactly this order, because swapping two of the same type still compiles but
     * wires the wrong view to a field.
     */
    private HomeScreenBinding(ScrollView rootView, AnnouncementView announcementView,
            BirthdayBannerView birthdayBanner, Button actionButton, RecyclerView listRecycler,
            LinearLayout sectionLayout, AdSwipeBinding footerInclude, ConstraintLayout layoutTop,
            ConstraintLayout layoutMiddle, ConstraintLayout layoutBottom,
            LinearLayout linearFirst, LinearLayout linearSecond,
            ConstraintLayout layoutBalances, CouponCountdownView couponCountdown,
            ImageView imageFirst, ImageView imageSecond, MaximaBalancesView balancesView,
            ConstraintLayout layoutExtra, TextView textFirst, TextView textSecond,
            TextView textThird, RecyclerView recyclerSecond, TextView textFourth,
            RecyclerView recyclerThird, TextView textFifth, ScrollView scrollContent,
            ImageView imageThird, RecyclerView recyclerFourth, TextView textSixth,
            TextView textSeventh) {
        this.rootView = rootView;
        this.announcementView = announcementView;
        this.birthdayBanner = birthdayBanner;
        this.actionButton = actionButton;
        this.listRecycler = listRecycler;
        this.sectionLayout = sectionLayout;
        this.footerInclude = footerInclude;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
        this.layoutBalances = layoutBalances;
        this.couponCountdown = couponCountdown;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.balancesView = balancesView;
        this.layoutExtra = layoutExtra;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.recyclerSecond = recyclerSecond;
        this.textFourth = textFourth;
        this.recyclerThird = recyclerThird;
        this.textFifth = textFifth;
        this.scrollContent = scrollContent;
        this.imageThird = imageThird;
        this.recyclerFourth = recyclerFourth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params derived
        // from parent and leaves attachment to the branch below. bind therefore always receives
        // the ScrollView itself, never the parent.
        View root = inflater.inflate(R.layout.home_screen, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeScreenBinding bind(View rootView) {
        int id;
        // Every step stores its ID in id before the lookup, so a break leaves id holding the ID
        // that was not found. The label and the String declared after the block share the name
        // missingId but live in separate namespaces, so they do not clash.
        missingId: {
            // Lookups run in the same order as the constructor's fields, so when several views are
            // absent only the earliest in this sequence is reported. For example, if both
            // home_action_button and home_text_first are absent, the message names
            // home_action_button.
            id = R.id.home_announcement_view;
            AnnouncementView announcementView = ViewBindings.findChildViewById(rootView, id);
            if (announcementView == null) {
                break missingId;
            }
            id = R.id.home_birthday_banner;
            BirthdayBannerView birthdayBanner = ViewBindings.findChildViewById(rootView, id);
            if (birthdayBanner == null) {
                break missingId;
            }
            id = R.id.home_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.home_list_recycler;
            RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listRecycler == null) {
                break missingId;
            }
            id = R.id.home_section_layout;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }
            // The footer is first found as a plain View, so its presence is checked like any other
            // ID before anything else depends on it.
            id = R.id.home_footer;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // Whatever AdSwipeBinding.bind does with footerView happens before the remaining 22
            // lookups below run.
            AdSwipeBinding footerInclude = AdSwipeBinding.bind(footerView);
            id = R.id.home_layout_top;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }
            id = R.id.home_layout_middle;
            ConstraintLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddle == null) {
                break missingId;
            }
            id = R.id.home_layout_bottom;
            ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }
            id = R.id.home_linear_first;
            LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
            if (linearFirst == null) {
                break missingId;
            }
            id = R.id.home_linear_second;
            LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
            if (linearSecond == null) {
                break missingId;
            }
            id = R.id.home_layout_balances;
            ConstraintLayout layoutBalances = ViewBindings.findChildViewById(rootView, id);
            if (layoutBalances == null) {
                break missingId;
            }
            id = R.id.home_coupon_countdown;
            CouponCountdownView couponCountdown = ViewBindings.findChildViewById(rootView, id);
            if (couponCountdown == null) {
                break missingId;
            }
            id = R.id.home_image_first;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }
            id = R.id.home_image_second;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = R.id.home_balances_view;
            MaximaBalancesView balancesView = ViewBindings.findChildViewById(rootView, id);
            if (balancesView == null) {
                break missingId;
            }
            id = R.id.home_layout_extra;
            ConstraintLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtra == null) {
                break missingId;
            }
            id = R.id.home_text_first;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }
            id = R.id.home_text_second;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }
            id = R.id.home_text_third;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }
            id = R.id.home_recycler_second;
            RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSecond == null) {
                break missingId;
            }
            id = R.id.home_text_fourth;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }
            id = R.id.home_recycler_third;
            RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
            if (recyclerThird == null) {
                break missingId;
            }
            id = R.id.home_text_fifth;
            TextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }
            // The root cast for scrollContent sits between setting this ID and its lookup. It
            // throws ClassCastException for a non-ScrollView root, but only when all 24 earlier
            // lookups succeeded, since any earlier break skips it.
            id = R.id.home_image_third;
            ScrollView scrollContent = (ScrollView) rootView;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }
            id = R.id.home_recycler_fourth;
            RecyclerView recyclerFourth = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFourth == null) {
                break missingId;
            }
            id = R.id.home_text_sixth;
            TextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }
            id = R.id.home_text_seventh;
            TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }
            // Reached only after all 28 lookups succeed. rootView is cast again for the first
            // slot, so rootView and scrollContent end up as the same ScrollView.
            return new HomeScreenBinding((ScrollView) rootView, announcementView, birthdayBanner,
                    actionButton, listRecycler, sectionLayout, footerInclude, layoutTop,
                    layoutMiddle, layoutBottom, linearFirst, linearSecond, layoutBalances,
                    couponCountdown, imageFirst, imageSecond, balancesView, layoutExtra,
                    textFirst, textSecond, textThird, recyclerSecond, textFourth, recyclerThird,
                    textFifth, scrollContent, imageThird, recyclerFourth, textSixth, textSeventh);
        }
        // Converts the recorded integer ID into its package:type/entry resource name, so the
        // exception text identifies the absent view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails fast instead of returning a partly filled binding, so each looked-up view in a
        // returned instance is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
