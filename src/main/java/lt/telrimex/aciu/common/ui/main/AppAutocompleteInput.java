/*
 * InputView subclass whose content is a dropdown field binding. createViewHolder inflates the
 * binding into the parent and keeps it, and the font, error and input-text methods then use it.
 */
package lt.telrimex.aciu.common.ui.main;

import app.ui.binding.DropdownFieldBinding;
import fonts.AppFonts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.core.content.res.ResourcesCompat;

public class AppAutocompleteInput extends InputView {

    DropdownFieldBinding binding;

    public AppAutocompleteInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyFont(AppFonts appFont) {
        // appFont.value is used as a font resource id. This relies on binding, which only
        // createViewHolder assigns.
        binding.inputView.setTypeface(ResourcesCompat.getFont(getContext(), appFont.value));
    }

    @Override
    protected InputViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        binding = DropdownFieldBinding.inflate(inflater, parent, true);
        return new InputViewHolder(binding);
    }

    @Override
    public void setErrorInternal(String error) {
        binding.inputView.setError(error);
    }

    @Override
    public AutoCompleteTextView getInputText() {
        return binding.inputView;
    }
}
