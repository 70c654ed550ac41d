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

import lt.telrimex.app.Ids;
import lt.telrimex.app.ViewIds;

/**
 * Bound layout: scroll form (4 fields + submit).
 */
public final class ScrollFormBinding5 {

    /**
     * Root of the inflated form. bind() requires it to be a ScrollView, and the public scrollView
     * field below refers to this same object.
     */
    private final ScrollView rootView;

    @NonNull public final TextInputEditText firstEditText;
    @NonNull public final TextInputLayout firstLayout;
    @NonNull public final TextInputEditText secondEditText;
    @NonNull public final TextInputLayout secondLayout;
    @NonNull public final Barrier barrier;
    @NonNull public final TextInputEditText thirdEditText;
    @NonNull public final TextInputLayout thirdLayout;
    @NonNull public final TextInputEditText fourthEditText;
    @NonNull public final TextInputLayout fourthLayout;
    @NonNull public final Button submitButton;
    /**
     * Same instance as rootView. bind() casts the root itself rather than looking up a child, so
     * both fields always point at one ScrollView.
     */
    @NonNull public final ScrollView scrollView;

    private ScrollFormBinding5(
            @NonNull ScrollView rootView,
            @NonNull TextInputEditText firstEditText,
            @NonNull TextInputLayout firstLayout,
            @NonNull TextInputEditText secondEditText,
            @NonNull TextInputLayout secondLayout,
            @NonNull Barrier barrier,
            @NonNull TextInputEditText thirdEditText,
            @NonNull TextInputLayout thirdLayout,
            @NonNull TextInputEditText fourthEditText,
            @NonNull TextInputLayout fourthLayout,
            @NonNull Button submitButton,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.firstEditText = firstEditText;
        this.firstLayout = firstLayout;
        this.secondEditText = secondEditText;
        this.secondLayout = secondLayout;
        this.barrier = barrier;
        this.thirdEditText = thirdEditText;
        this.thirdLayout = thirdLayout;
        this.fourthEditText = fourthEditText;
        this.fourthLayout = fourthLayout;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
    }

    /**
     * Resolves every required child of an already inflated form. Lookups run in a fixed order and
     * stop at the first null result. The exception then names that view's ID, so reordering the
     * steps changes which view is reported when several are absent.
     */
    @NonNull
    public static ScrollFormBinding5 bind(@NonNull View rootView) {
        // Declared outside the labeled block so it still holds the ID of the failed lookup after a
        // break leaves the block.
        int id;
        missingView: {
            id = ViewIds.formFirstEditText;
            TextInputEditText firstEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) break missingView;
            id = ViewIds.formFirstLayout;
            TextInputLayout firstLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) break missingView;
            id = ViewIds.formSecondEditText;
            TextInputEditText secondEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) break missingView;
            id = ViewIds.formSecondLayout;
            TextInputLayout secondLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) break missingView;
            id = ViewIds.formBarrier;
            Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) break missingView;
            id = ViewIds.formThirdEditText;
            TextInputEditText thirdEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdEditText == null) break missingView;
            id = ViewIds.formThirdLayout;
            TextInputLayout thirdLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) break missingView;
            id = ViewIds.formFourthEditText;
            TextInputEditText fourthEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthEditText == null) break missingView;
            id = ViewIds.formFourthLayout;
            TextInputLayout fourthLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) break missingView;
            id = ViewIds.formSubmitButton;
            Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingView;
            // The root cast comes only after all ten lookups succeed. A root that is not a
            // ScrollView fails here with a ClassCastException, not the missing-view exception.
            ScrollView scrollView = (ScrollView) rootView;
            return new ScrollFormBinding5(
                    (ScrollView) rootView,
                    firstEditText,
                    firstLayout,
                    secondEditText,
                    secondLayout,
                    barrier,
                    thirdEditText,
                    thirdLayout,
                    fourthEditText,
                    fourthLayout,
                    submitButton,
                    scrollView);
        }
        // Reached only through a break, so id is the first ID whose lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself, so a non-null parent still
     * shapes the root's layout params. When attach is true, parent must not be null, or addView
     * throws a NullPointerException.
     */
    @NonNull
    public static ScrollFormBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View view = inflater.inflate(Ids.scrollFormLayout, parent, false);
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
