/*
 * Autocomplete text field that applies an app font from the appFont XML attribute and shows errors
 * only as a custom drawable state. init maps the attribute to an AppFonts value and sets the
 * typeface. Both setError overloads set hasError and refresh the state, and onCreateDrawableState
 * adds stateError to it.
 */
package lt.telrimex.aciu.common.ui.font.widget;

import fonts.AppFonts;
import fonts.FontProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import lt.telrimex.app.R;

public class AppAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private AppFonts font;

    private boolean hasError;

    private static final int[] ERROR_STATE_SET = {R.attr.stateError};

    public AppAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Replacing the filters with an empty array removes every input filter, including any
        // length limit set in XML.
        setFilters(new InputFilter[]{});
        if (attrs != null) {
            TypedArray a = null;
            try {
                final int[] attrsArray = {R.attr.appFont};
                a = getContext().obtainStyledAttributes(attrs, attrsArray);

                // -1 means the attribute is absent; font then stays null and setFont leaves the
                // typeface unchanged.
                int fontValue = a.getInt(0, -1);
                if (fontValue != -1) {
                    font = AppFonts.parseByValue(fontValue);
                }
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
            setFont(font);
        }
    }

    public void setFont(AppFonts appFont) {
        if (isInEditMode()) {
            return;
        }
        if (appFont != null) {
            setTypeface(FontProvider.getInstance().getTypeface(appFont.name));
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that stateError can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hasError) {
            View.mergeDrawableStates(drawableState, ERROR_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setError(CharSequence error) {
        // The base setError is not called, so no error popup appears; a null error turns the state
        // off.
        hasError = error != null;
        refreshDrawableState();
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        hasError = error != null;
        refreshDrawableState();
    }
}
