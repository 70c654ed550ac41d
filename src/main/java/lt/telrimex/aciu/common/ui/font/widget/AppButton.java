/*
 * Deprecated button that reads the appFont XML attribute once at construction and applies the
 * matching FontProvider typeface, except in the layout editor. The parsed font is kept in a field
 * so that applyFont can apply it again later.
 */
package lt.telrimex.aciu.common.ui.font.widget;

import fonts.AppFonts;
import fonts.FontProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

@Deprecated
public class AppButton extends AppCompatButton {

    private AppFonts font;

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = null;
            try {
                final int[] attrsArray = {lt.telrimex.app.R.attr.appFont};
                a = getContext().obtainStyledAttributes(attrs, attrsArray);

                // -1 marks the attribute as missing, which leaves font null so that applyFont
                // changes nothing.
                int fontValue = a.getInt(0, -1);
                if (fontValue != -1) {
                    font = AppFonts.parseByValue(fontValue);
                }
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
            applyFont();
        }
    }

    public void applyFont() {
        // Skipped in the layout editor preview, so FontProvider is not called there.
        if (isInEditMode()) {
            return;
        }
        if (font != null) {
            setTypeface(FontProvider.getInstance().getTypeface(font.name));
        }
    }
}
