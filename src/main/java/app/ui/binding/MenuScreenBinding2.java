/*
 * Binds the wallet_with_card layout, whose FrameLayout root contains three MenuItemView rows, two
 * CardViews, a ScrollView and title, subtitle and footer texts. inflate() creates the layout, and
 * bind() looks up all nine children below the root in a fixed order. It stops at the first one not
 * found and throws a NullPointerException with that ID's resource name. The root is cast to
 * FrameLayout only after every lookup has succeeded, and all references are stored in final fields
 * of one holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.MenuItemView;

/**
 * Bound layout: menu screen (cards + scroll + header).
 */
public final class MenuScreenBinding2 {

    /**
     * Exposed through getRoot(); the nine public fields are all views found below it.
     */
    private final FrameLayout rootView;

    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView footerText;
    @NonNull public final ScrollView scrollView;
    @NonNull public final MenuItemView firstMenuItem;
    @NonNull public final MenuItemView secondMenuItem;
    @NonNull public final CardView firstCard;
    @NonNull public final MenuItemView thirdMenuItem;
    @NonNull public final CardView secondCard;

    private MenuScreenBinding2(
            @NonNull FrameLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView footerText,
            @NonNull ScrollView scrollView,
            @NonNull MenuItemView firstMenuItem,
            @NonNull MenuItemView secondMenuItem,
            @NonNull CardView firstCard,
            @NonNull MenuItemView thirdMenuItem,
            @NonNull CardView secondCard) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.firstMenuItem = firstMenuItem;
        this.secondMenuItem = secondMenuItem;
        this.firstCard = firstCard;
        this.thirdMenuItem = thirdMenuItem;
        this.secondCard = secondCard;
    }

    @NonNull
    public static MenuScreenBinding2 bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. Each lookup below assigns it first, so on a
        // break it names the failing view.
        int id;
        missingView: {
            // Field names differ from their IDs: titleText is bound to menuTitleText, and each
            // later field likewise to its menu-prefixed ID.
            id = R.id.menuTitleText;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingView;
            id = R.id.menuSubtitleText;
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingView;
            id = R.id.menuFooterText;
            TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingView;
            id = R.id.menuScrollView;
            ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingView;
            // The MenuItemView and CardView lookups are interleaved: first item, second item,
            // first card, third item, second card. This order decides which ID is reported when
            // several are absent.
            id = R.id.menuFirstItem;
            MenuItemView firstMenuItem = (MenuItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstMenuItem == null) break missingView;
            id = R.id.menuSecondItem;
            MenuItemView secondMenuItem = (MenuItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondMenuItem == null) break missingView;
            id = R.id.menuFirstCard;
            CardView firstCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) break missingView;
            id = R.id.menuThirdItem;
            MenuItemView thirdMenuItem = (MenuItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdMenuItem == null) break missingView;
            id = R.id.menuSecondCard;
            // Example: if only menuSecondCard is absent, eight lookups succeed. id is then set to
            // R.id.menuSecondCard, the null check breaks out, and the message ends with that ID's
            // resource name.
            CardView secondCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) break missingView;
            // The FrameLayout cast happens only here. A missing child is reported first, and a
            // root of another type is reported only once all nine children exist.
            return new MenuScreenBinding2(
                    (FrameLayout) rootView,
                    titleText,
                    subtitleText,
                    footerText,
                    scrollView,
                    firstMenuItem,
                    secondMenuItem,
                    firstCard,
                    thirdMenuItem,
                    secondCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MenuScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // parent only supplies layout params, since attachToRoot is false. With attach true the
        // view is added by hand, which needs a non-null parent.
        View view = inflater.inflate(R.layout.wallet_with_card, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
