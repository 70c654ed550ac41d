/*
 * Material text field that shows errors through a custom stateError drawable state instead of the
 * framework error popup.
 */
package lt.telrimex.aciu.common.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import lt.telrimex.app.R;

public class InputEditText extends TextInputEditText {

    private boolean hasError = false;
    private static final int[] ERROR_STATE_SET = {R.attr.stateError};


    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1); // add one spot for errors
        if (hasError) {
            // mergeDrawableStates writes stateError into the slot reserved above.
            View.mergeDrawableStates(drawableState, ERROR_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setError(CharSequence error) {
        // The base setError is not called, so no message or icon appears. Any non-null text, even
        // empty, turns the state on; null turns it off.
        hasError = error != null;
        refreshDrawableState();
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        hasError = error != null;
        refreshDrawableState();
    }
}
