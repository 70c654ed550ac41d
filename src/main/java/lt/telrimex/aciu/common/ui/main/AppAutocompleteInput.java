package lt.telrimex.aciu.common.ui.main;

import app.ui.binding.DropdownFieldBinding;
import fonts.AppFonts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.core.content.res.h_2;

public class AppAutocompleteInput extends InputView {

    DropdownFieldBinding binding;

    public AppAutocompleteInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFont(AppFonts appFont) {
        // Throws on a null appFont, and binding must already be set by createHolder.
        binding.dropdownView.setTypeface(h_2.g(getContext(), appFont.value));
    }

    @Override
    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Attaches the layout to parent. binding stays null until this runs.
        binding = DropdownFieldBinding.inflate(inflater, parent, true);
        return new Holder(binding);
    }

    @Override
    public void setErrorInternal(String error) {
        binding.dropdownView.setError(error);
    }

    @Override
    public AutoCompleteTextView getInputText() {
        return binding.dropdownView;
    }
}
