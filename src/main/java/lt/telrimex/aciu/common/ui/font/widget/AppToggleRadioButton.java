package lt.telrimex.aciu.common.ui.font.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button of the option lists (e.g. the gender choice); a RadioGroup keeps one of them checked.
 */
public class AppToggleRadioButton extends AppCompatRadioButton {

    public AppToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
