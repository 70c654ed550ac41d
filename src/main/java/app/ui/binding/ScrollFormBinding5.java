/*
 * Binds the wallet_enter_card layout, whose root is a ScrollView holding four TextInputEditText
 * fields with a TextInputLayout each, a Barrier and a submit button. inflate() creates the layout,
 * and bind() looks up the ten children in a fixed order. It throws a NullPointerException with the
 * resource name of the first missing ID. When all are found, the root is cast to ScrollView and
 * passed twice, as rootView and as scrollView, so both refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

/**
 * Bound layout: scroll form (4 fields + submit).
 */
public final class ScrollFormBinding5 {

    /**
     * Returned by getRoot(); the same object as the public scrollView field.
     */
    private final ScrollView rootView;

    /**
     * These fields are bound to generic IDs: cardNumberInput and cardNumberInputLayout to
     * formFirstEditText and formFirstLayout, cardHolder to formSecond, cardExpiry to formThird and
     * cardCvv to formFourth.
     */
    @NonNull public final TextInputEditText cardNumberInput;
    @NonNull public final TextInputLayout cardNumberInputLayout;
    @NonNull public final TextInputEditText cardHolderInput;
    @NonNull public final TextInputLayout cardHolderInputLayout;
    /**
     * Bound from formBarrier and required like the input views, even though it is a layout helper.
     */
    @NonNull public final Barrier barrier;
    @NonNull public final TextInputEditText cardExpiryInput;
    @NonNull public final TextInputLayout cardExpiryInputLayout;
    @NonNull public final TextInputEditText cardCvvInput;
    @NonNull public final TextInputLayout cardCvvInputLayout;
    @NonNull public final Button submitButton;
    @NonNull public final ScrollView scrollView;

    private ScrollFormBinding5(
            @NonNull ScrollView rootView,
            @NonNull TextInputEditText cardNumberInput,
            @NonNull TextInputLayout cardNumberInputLayout,
            @NonNull TextInputEditText cardHolderInput,
            @NonNull TextInputLayout cardHolderInputLayout,
            @NonNull Barrier barrier,
            @NonNull TextInputEditText cardExpiryInput,
            @NonNull TextInputLayout cardExpiryInputLayout,
            @NonNull TextInputEditText cardCvvInput,
            @NonNull TextInputLayout cardCvvInputLayout,
            @NonNull Button submitButton,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.cardNumberInput = cardNumberInput;
        this.cardNumberInputLayout = cardNumberInputLayout;
        this.cardHolderInput = cardHolderInput;
        this.cardHolderInputLayout = cardHolderInputLayout;
        this.barrier = barrier;
        this.cardExpiryInput = cardExpiryInput;
        this.cardExpiryInputLayout = cardExpiryInputLayout;
        this.cardCvvInput = cardCvvInput;
        this.cardCvvInputLayout = cardCvvInputLayout;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
    }

    @NonNull
    public static ScrollFormBinding5 bind(@NonNull View rootView) {
        // Assigned before each lookup, so a break leaves it on the ID that returned null.
        int id;
        missingView: {
            id = R.id.formFirstEditText;
            // Each edit text is looked up before its layout. If both formFirstEditText and
            // formFirstLayout are absent, only formFirstEditText is reported.
            TextInputEditText cardNumberInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardNumberInput == null) break missingView;
            id = R.id.formFirstLayout;
            TextInputLayout cardNumberInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardNumberInputLayout == null) break missingView;
            id = R.id.formSecondEditText;
            TextInputEditText cardHolderInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardHolderInput == null) break missingView;
            id = R.id.formSecondLayout;
            TextInputLayout cardHolderInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardHolderInputLayout == null) break missingView;
            // The barrier lookup sits between the second and third field pairs, so its absence is
            // reported only if the first four views exist.
            id = R.id.formBarrier;
            Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) break missingView;
            id = R.id.formThirdEditText;
            TextInputEditText cardExpiryInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardExpiryInput == null) break missingView;
            id = R.id.formThirdLayout;
            TextInputLayout cardExpiryInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardExpiryInputLayout == null) break missingView;
            id = R.id.formFourthEditText;
            TextInputEditText cardCvvInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardCvvInput == null) break missingView;
            id = R.id.formFourthLayout;
            TextInputLayout cardCvvInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardCvvInputLayout == null) break missingView;
            id = R.id.formSubmitButton;
            Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            // Example: with every view present except formSubmitButton, nine lookups succeed, the
            // tenth breaks out, and the message names formSubmitButton's resource.
            if (submitButton == null) break missingView;
            // The ScrollView is the root itself rather than a child, so it is taken by casting
            // instead of a lookup. The cast comes after every lookup, so a root of another type
            // throws ClassCastException only when all ten children exist.
            ScrollView scrollView = (ScrollView) rootView;
            return new ScrollFormBinding5(
                    (ScrollView) rootView,
                    cardNumberInput,
                    cardNumberInputLayout,
                    cardHolderInput,
                    cardHolderInputLayout,
                    barrier,
                    cardExpiryInput,
                    cardExpiryInputLayout,
                    cardCvvInput,
                    cardCvvInputLayout,
                    submitButton,
                    scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollFormBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot false keeps the inflater from adding the view. The addView below handles
        // attach true and needs a non-null parent.
        View view = inflater.inflate(R.layout.wallet_enter_card, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
