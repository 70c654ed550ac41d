/*
 * Inflates the barcode reader layout straight into a caller-supplied parent, then looks up its one
 * required BarcodeReaderView under that parent. The parent itself becomes the binding's root, and
 * no getter exposes it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.barcode.BarcodeReaderView;

/**
 * View binding for {@link R.layout#barcode_reader}, inflated directly into its parent.
 */
public final class BarcodeReaderBinding {
    @NonNull
    private final View root;

    @NonNull
    public final BarcodeReaderView barcodeReader;

    private BarcodeReaderBinding(@NonNull View root, @NonNull BarcodeReaderView barcodeReader) {
        this.root = root;
        this.barcodeReader = barcodeReader;
    }

    @NonNull
    public static BarcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with a NullPointerException naming the argument, since a null parent leaves
        // the inflated views nowhere to attach.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the layout to parent, so bind runs on parent rather
        // than on a separate inflated root.
        inflater.inflate(R.layout.barcode_reader, parent);
        return bind(parent);
    }

    @NonNull
    public static BarcodeReaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the view if it is missing.
        int id;
        missingId: {
            id = R.id.barcodeReaderView;
            BarcodeReaderView barcodeReader = ViewBindings.findChildViewById(rootView, id);
            if (barcodeReader == null) {
                break missingId;
            }

            return new BarcodeReaderBinding(rootView, barcodeReader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
