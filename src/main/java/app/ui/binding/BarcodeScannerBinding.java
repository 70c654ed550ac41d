/*
 * Wraps the barcode scanner layout. inflate builds the view tree and can attach it, and bind walks
 * the tree once, putting seven required child views into final fields. A binding exists only if
 * every child was found, so callers can use any field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.barcode.BarcodeReaderView;

/**
 * View binding for {@link R.layout#barcode_scanner}.
 */
public final class BarcodeScannerBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final BarcodeReaderView barcodeReader;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final Guideline guideline;

    private BarcodeScannerBinding(@NonNull FrameLayout root,
            @NonNull BarcodeReaderView barcodeReader, @NonNull Button actionButton,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView hintText,
            @NonNull Guideline guideline) {
        this.root = root;
        this.barcodeReader = barcodeReader;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.guideline = guideline;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, the parent still supplies layout params while the inflated root
        // itself is returned. With attach true the inflater would return parent instead, and bind
        // would search from the wrong view.
        View root = inflater.inflate(R.layout.barcode_scanner, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeScannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Checks run in field order and stop at the first miss. If the reader and the button are
        // both absent, only the reader's id is reported.
        missingId: {
            id = R.id.barcodeScannerReader;
            // findChildViewById searches the root's descendants but not the root itself, so a root
            // carrying this id would not count.
            BarcodeReaderView barcodeReader = ViewBindings.findChildViewById(rootView, id);
            if (barcodeReader == null) {
                break missingId;
            }

            id = R.id.barcodeScannerActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.barcodeScannerContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.barcodeScannerTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.barcodeScannerSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.barcodeScannerHintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.barcodeScannerGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // The layout's top view must be a FrameLayout. Any other type ends in
            // ClassCastException, even after all seven lookups succeed.
            return new BarcodeScannerBinding((FrameLayout) rootView, barcodeReader, actionButton,
                contentLayout, titleText, subtitleText, hintText, guideline);
        }
        // getResourceName turns the numeric id into a package:type/entry string for the exception
        // message. When only the guideline is absent, that string ends in
        // id/barcodeScannerGuideline.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
