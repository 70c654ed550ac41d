package spans;

import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text colour span: type FOREGROUND (0) colours the text, BACKGROUND (1) the background.
 */
public class ColorSpanBuilder implements SpanBuilder {
    public static final int FOREGROUND = 0;
    public static final int BACKGROUND = 1;

    private final int type;
    private final int color;

    public ColorSpanBuilder(int type, int color) {
        this.type = type;
        this.color = color;
    }

    @Override
    public Object build() {
        return type == BACKGROUND ? new BackgroundColorSpan(color) : new ForegroundColorSpan(color);
    }
}
