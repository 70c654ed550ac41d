/*
 * Binds the barcode scanner layout: a ConstraintLayout root with a BarcodeReaderView, a
 * ViewFinder, a toggle Button, two TextViews and two plain Views. inflate creates it from
 * R.layout.scanner_screen and passes it to bind, which casts the root, then resolves the seven
 * children in order and throws naming the first absent id. The root is stored twice, as rootView
 * and scannerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;
import lt.telrimex.aciu.common.barcode.BarcodeReaderView;
import lt.telrimex.aciu.common.ui.main.ViewFinder;

public final class ScannerScreenBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout scannerLayout;
    public final BarcodeReaderView barcodeView;
    /**
     * Held as a plain View; bind stores whatever view carries scannerOverlay without a cast, so
     * any View subclass is accepted there.
     */
    public final android.view.View overlayView;
    public final Button toggleButton;
    public final TextView captionView;
    public final TextView hintView;
    /**
     * Like overlayView, typed as View, so no cast can fail for scannerDivider.
     */
    public final android.view.View dividerView;
    public final ViewFinder viewFinder;

    private ScannerScreenBinding(
            ConstraintLayout ConstraintLayout,
            ConstraintLayout ConstraintLayout2,
            BarcodeReaderView BarcodeReaderView,
            android.view.View view,
            Button Button,
            TextView TextView,
            TextView TextView2,
            android.view.View view2,
            ViewFinder ViewFinder2
    ) {
        this.rootView = ConstraintLayout;
        this.scannerLayout = ConstraintLayout2;
        this.barcodeView = BarcodeReaderView;
        this.overlayView = view;
        this.toggleButton = Button;
        this.captionView = TextView;
        this.hintView = TextView2;
        this.dividerView = view2;
        this.viewFinder = ViewFinder2;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static ScannerScreenBinding bind(android.view.View view) {
        // The cast precedes the lookups, so a root of another type fails with ClassCastException
        // before any child is checked.
        ConstraintLayout rootView= (ConstraintLayout) view;
        int id = R.id.scannerBarcodeView;
        // Each assignment to id comes before its lookup, keeping id in step with the view just
        // searched for, which the exception message below relies on.
        BarcodeReaderView barcodeView = (BarcodeReaderView) ViewBindings.findChildViewById(view, id);
        if (barcodeView != null) {
            id = R.id.scannerOverlay;
            android.view.View overlayView = ViewBindings.findChildViewById(view, id);
            if (overlayView != null) {
                id = R.id.scannerToggleButton;
                Button toggleButton = (Button) ViewBindings.findChildViewById(view, id);
                if (toggleButton != null) {
                    id = R.id.scannerCaption;
                    TextView captionView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (captionView != null) {
                        id = R.id.scannerHint;
                        TextView hintView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (hintView != null) {
                            id = R.id.scannerDivider;
                            android.view.View dividerView = ViewBindings.findChildViewById(view, id);
                            if (dividerView != null) {
                                id = R.id.scannerViewFinder;
                                ViewFinder viewFinder = (ViewFinder) ViewBindings.findChildViewById(view, id);
                                if (viewFinder != null) {
                                    // rootView is passed twice, filling both rootView and
                                    // scannerLayout with one object.
                                    return new ScannerScreenBinding(rootView, rootView, barcodeView, overlayView, toggleButton, captionView, hintView, dividerView, viewFinder);
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    public static ScannerScreenBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no parent layout params and is never added here;
        // the caller must attach it.
        return inflate(layoutInflater, null, false);
    }

    public static ScannerScreenBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // Inflates with attach false and adds the view manually when attachToParent is true; in
        // that case viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.scanner_screen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
