/*
 * View binding for the layout referenced by ColorIds.sgCartLayout, with child ids taken from
 * ResourceIds rather than R. inflate builds it detached, optionally adds it to a parent and calls
 * bind, which resolves eighteen required children in a fixed order and throws a
 * NullPointerException naming the first one absent. When all are found they are stored with the
 * ConstraintLayout root in final non-null fields, so one SGCartBinding gives direct access to the
 * layout's views without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class SGCartBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout found among the root's children, so it is a different object from
     * the rootView returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout cartLayout;

    /**
     * Barrier is a ConstraintLayout helper that draws nothing itself, yet bind still requires it.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final Button checkoutButton;

    @NonNull
    public final Button clearButton;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final Button payButton;

    @NonNull
    public final TextView deliveryText;

    @NonNull
    public final TextView subtotalText;

    @NonNull
    public final TextView discountText;

    /**
     * Declared as plain View, so the layout may use any view type for the dividers and bind
     * performs no cast for them.
     */
    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final TextView taxText;

    /**
     * emptyView and loadingView are plain View too and accept any view type; each must still
     * exist.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final View loadingView;

    @NonNull
    public final RecyclerView itemsList;

    /**
     * errorText and footerText are the last two lookups, so they are reported missing only when
     * every earlier view exists.
     */
    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView footerText;

    private SGCartBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cartLayout, @NonNull Barrier barrier,
            @NonNull ConstraintLayout summaryLayout, @NonNull Button checkoutButton,
            @NonNull Button clearButton, @NonNull TextView totalText, @NonNull Button payButton,
            @NonNull TextView deliveryText, @NonNull TextView subtotalText,
            @NonNull TextView discountText, @NonNull View dividerTop, @NonNull View dividerBottom,
            @NonNull TextView taxText, @NonNull View emptyView, @NonNull View loadingView,
            @NonNull RecyclerView itemsList, @NonNull TextView errorText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.cartLayout = cartLayout;
        this.barrier = barrier;
        this.summaryLayout = summaryLayout;
        this.checkoutButton = checkoutButton;
        this.clearButton = clearButton;
        this.totalText = totalText;
        this.payButton = payButton;
        this.deliveryText = deliveryText;
        this.subtotalText = subtotalText;
        this.discountText = discountText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.taxText = taxText;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.itemsList = itemsList;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGCartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent with attachToRoot false so the root's layout params come from parent, then
        // attaches with addView only when asked; a null parent with attachToParent true throws.
        View root = inflater.inflate(ColorIds.sgCartLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGCartBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes id first, so when a break leaves this block id holds the id of the
        // first absent view and the lookups after it never run.
        missingId: {
            id = ResourceIds.cartLayout;
            // findChildViewById searches only below rootView, so the root itself is never returned
            // for this id.
            ConstraintLayout cartLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cartLayout == null) {
                break missingId;
            }

            id = ResourceIds.cartBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ResourceIds.cartSummaryLayout;
            ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = ResourceIds.cartCheckoutButton;
            // The checkout, clear and pay lookups each require a Button; a non-Button view with
            // the id throws ClassCastException.
            Button checkoutButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (checkoutButton == null) {
                break missingId;
            }

            id = ResourceIds.cartClearButton;
            Button clearButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = ResourceIds.cartTotalText;
            TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ResourceIds.cartPayButton;
            Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = ResourceIds.cartDeliveryText;
            TextView deliveryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deliveryText == null) {
                break missingId;
            }

            id = ResourceIds.cartSubtotalText;
            TextView subtotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtotalText == null) {
                break missingId;
            }

            id = ResourceIds.cartDiscountText;
            TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = ResourceIds.cartDividerTop;
            // No cast: any view with this id is accepted, so only its absence can fail here.
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = ResourceIds.cartDividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = ResourceIds.cartTaxText;
            TextView taxText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxText == null) {
                break missingId;
            }

            id = ResourceIds.cartEmptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ResourceIds.cartLoadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ResourceIds.cartItemsList;
            // Requires a RecyclerView; the binding sets no layout manager or adapter on it.
            RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = ResourceIds.cartErrorText;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ResourceIds.cartFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast is the last step; if rootView is not a ConstraintLayout this throws
            // ClassCastException even though all eighteen children were found.
            return new SGCartBinding((ConstraintLayout) rootView, cartLayout, barrier, summaryLayout,
                    checkoutButton, clearButton, totalText, payButton, deliveryText, subtotalText,
                    discountText, dividerTop, dividerBottom, taxText, emptyView, loadingView,
                    itemsList, errorText, footerText);
        }
        // Example: if the first eleven lookups succeed and cartDividerBottom is absent, id equals
        // ResourceIds.cartDividerBottom here and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName runs before the throw and itself throws Resources.NotFoundException if
        // the id has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
