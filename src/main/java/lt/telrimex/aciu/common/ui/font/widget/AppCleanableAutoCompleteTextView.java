/*
 * Frame layout that inflates an autocomplete input with a clear icon. Tapping the icon empties the
 * input, and the input is forced to a single line. getAppInput exposes the inner
 * AppAutoCompleteTextView.
 */
package lt.telrimex.aciu.common.ui.font.widget;

import app.ui.binding.CleanableAutoCompleteBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import lt.telrimex.app.R;

public class AppCleanableAutoCompleteTextView extends FrameLayout {

    private CleanableAutoCompleteBinding binding;

    public AppCleanableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this frame, so the returned view is this layout and the binding finds the
        // children inside it.
        View view = View.inflate(context, R.layout.view_cleanable_auto_complete, this);
        binding = CleanableAutoCompleteBinding.bind(view);
        setupListeners();
    }

    private void clearInput(View v) {
        binding.input.setText(null);
    }

    private void setupListeners() {
        binding.icon.setOnClickListener(this::clearInput);
        binding.input.setSingleLine();
    }

    public AppAutoCompleteTextView getAppInput() {
        return binding.input;
    }
}
