/*
 * Binds the web page layout: a ConstraintLayout root with an action button, title and subtitle
 * texts, a content layout and a CustomWebView. inflate builds the view tree and can attach it.
 * bind collects the five children in order and constructs the binding only when all are present;
 * otherwise it throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.utils.CustomWebView;

/**
 * View binding for {@link R.layout#web_page_layout}.
 */
public final class WebPageLayoutBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CustomWebView webView;

    private WebPageLayoutBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton,
            @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView subtitleText, @NonNull CustomWebView webView) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.webView = webView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root rather than parent, which is the
        // view bind must search from.
        View root = inflater.inflate(R.layout.web_page_layout, parent, false);
        // A true attachToParent with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Lookups run button, title, content, subtitle, web view. If only the web view is missing,
        // all four earlier lookups succeed before the break.
        missingId: {
            id = R.id.webPageActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.webPageTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.webPageContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.webPageSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.webPageWebView;
            // Only a missing view breaks out. A view of the wrong class under this id fails with
            // ClassCastException at the assignment instead.
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast.
            return new WebPageLayoutBinding((ConstraintLayout) rootView, actionButton, titleText,
                contentLayout, subtitleText, webView);
        }
        // getResourceName resolves the stored id. When the title is the first absent view, the
        // name ends in id/webPageTitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
