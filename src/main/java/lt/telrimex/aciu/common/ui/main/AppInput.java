/*
 * InputView subclass built on an image input binding that adds character filtering. After the base
 * constructor, readFilterAttribute reads allowedCharacters from the AppInput styleable. When that
 * value is non-empty, it installs an AllowedCharsFilter on the text field. Font, error and filter
 * calls all go to that same field.
 */
package lt.telrimex.aciu.common.ui.main;

import app.ui.binding.ImageInputBinding;
import fonts.AppFonts;
import app.util2.AllowedCharsFilter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;

import lt.telrimex.app.R;

public class AppInput extends InputView {

    ImageInputBinding binding;

    public AppInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readFilterAttribute(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.AppInput, 0, 0);
        try {
            String characters = a.getString(R.styleable.AppInput_allowedCharacters);
            // An empty or missing attribute leaves the field's existing filters as they are.
            if (!TextUtils.isEmpty(characters)) {
                setInputFilter(new AllowedCharsFilter(characters));
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public void applyFont(AppFonts appFont) {
        binding.textInput.setTypeface(ResourcesCompat.getFont(getContext(), appFont.value));
    }

    @Override
    protected InputViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        binding = ImageInputBinding.inflate(inflater, parent, true);
        return new InputViewHolder(binding);
    }

    @Override
    public void setErrorInternal(String error) {
        binding.textInput.setError(error);
    }

    public void setFilters(InputFilter[] filters) {
        binding.textInput.setFilters(filters);
    }

    public void setInputFilter(InputFilter filter) {
        // Replaces all existing filters, including an allowed-characters filter from XML, with
        // this single filter.
        InputFilter[] filters = {filter};
        binding.textInput.setFilters(filters);
    }

    public AppInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the filter only after the base constructor, because setInputFilter needs binding,
        // which createViewHolder assigns.
        readFilterAttribute(attrs);
    }

    @Override
    public TextInputEditText getInputText() {
        return binding.textInput;
    }
}
