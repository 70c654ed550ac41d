/*
 * Frame layout that inflates an InputEditText with a clear icon. Tapping the icon empties the
 * input, which is kept to a single line, and getAppInput exposes the inner field.
 */
package lt.telrimex.aciu.common.ui.font.widget;

import app.ui.binding.SearchInputBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import lt.telrimex.aciu.common.ui.main.InputEditText;
import lt.telrimex.app.R;

public class AppCleanableInput extends FrameLayout {

    private SearchInputBinding binding;

    public AppCleanableInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates into this frame itself, so the binding is created from this layout's own
        // children.
        View view = View.inflate(getContext(), R.layout.view_cleanable_input, this);
        binding = SearchInputBinding.bind(view);
        setupListeners();
    }

    private void clearInput(View v) {
        binding.input.setText(null);
    }

    private void setupListeners() {
        binding.icon.setOnClickListener(this::clearInput);
        binding.input.setSingleLine();
    }

    public InputEditText getAppInput() {
        return binding.input;
    }
}
