/*
 * Deprecated text view that reads the appFont XML attribute at construction and applies the
 * matching FontProvider typeface, except in the layout editor. Unlike the button, it does not
 * store the parsed font, so the font is applied once and setFont must be called to change it.
 */
package lt.telrimex.aciu.common.ui.font.widget;

import fonts.AppFonts;
import fonts.FontProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import lt.telrimex.app.R;

@Deprecated
public class AppTextView extends AppCompatTextView {

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            AppFonts font = null;
            TypedArray a = null;
            try {
                final int[] attrsArray = {R.attr.appFont};
                a = getContext().obtainStyledAttributes(attrs, attrsArray);

                // -1 means the attribute is unset; font stays null and setFont keeps the default
                // typeface.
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
}
