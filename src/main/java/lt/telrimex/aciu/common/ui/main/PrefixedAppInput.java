/*
 * InputView subclass that shows a fixed text prefix inside its image input field.
 * setPrefixedInputText draws the prefix with a PrefixDrawable set as the left compound drawable.
 * refreshLayout keeps a 6dp gap between that drawable and the typed text.
 */
package lt.telrimex.aciu.common.ui.main;

import app.ui.binding.ImageInputBinding;
import fonts.AppFonts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;

import lt.telrimex.app.R;

public class PrefixedAppInput extends InputView {

    ImageInputBinding binding;

    public PrefixedAppInput(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    public void refreshLayout() {
        super.refreshLayout();

        // we want padding to be 6dp
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f,
                getResources().getDisplayMetrics());
        binding.textInput.setCompoundDrawablePadding(padding);
    }

    @Override
    public void setErrorInternal(String error) {
        binding.textInput.setError(error);
    }

    public void setPrefixedInputText(String text) {
        // the prefix is drawn with a copy of the input's own text paint
        Paint textPaint = new Paint(binding.textInput.getPaint());
        // Copying the paint keeps the field's font and size, while the colour change does not
        // affect the typed text.
        textPaint.setColor(ContextCompat.getColor(binding.textInput.getContext(), R.color.textSecondary));
        // A null text becomes an empty prefix instead of failing.
        Drawable prefix = new PrefixDrawable(textPaint, text != null ? text : "");
        // All four compound drawables are replaced, so any other icon the field had is removed.
        binding.textInput.setCompoundDrawables(prefix, null, null, null);
    }

    @Override
    public TextInputEditText getInputText() {
        return binding.textInput;
    }
}
