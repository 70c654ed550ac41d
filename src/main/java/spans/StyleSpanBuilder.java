package spans;

import android.text.style.StyleSpan;

/**
 * Builds a typeface style span (Typeface.BOLD, ITALIC, ...); the flag is kept for callers that
 * mark the style as applied (true) rather than cleared.
 */
public class StyleSpanBuilder implements SpanBuilder {
    private final int style;
    private final boolean applied;

    public StyleSpanBuilder(int style, boolean applied) {
        this.style = style;
        this.applied = applied;
    }

    @Override
    public Object build() {
        return new StyleSpan(applied ? style : android.graphics.Typeface.NORMAL);
    }
}
