/*
 * Static factories that each wrap a SpanBuilder in a SpanSpec; custom takes any builder, while the
 * others build colour, style, size or underline spans. The size and underline builders create a
 * new span object on every build call instead of reusing one.
 */
package spans;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;

public class Spans {

    public static SpanSpec custom(SpanBuilder context) {
        return new SpanSpec(context);
    }

    public static SpanSpec foreground(int color) {
        return new SpanSpec(new ColorSpanBuilder(0, color));
    }

    public static SpanSpec ofStyle(int style) {
        return new SpanSpec(new StyleSpanBuilder(style, true));
    }

    /** Absolute text size in dp; each build returns a new AbsoluteSizeSpan. */
    public static SpanSpec sizeDP(final int size) {
        // Passing true as the second argument makes AbsoluteSizeSpan read the size as dp rather
        // than pixels.
        return new SpanSpec(new SpanBuilder() {

            @Override
            public Object build() {
                return new AbsoluteSizeSpan(size, true);
            }
        });
    }

    public static SpanSpec underline() {

        // As with sizeDP, each build returns a fresh UnderlineSpan instead of sharing one instance
        // between texts.
        return new SpanSpec(new SpanBuilder() {

            @Override
            public Object build() {
                return new UnderlineSpan();
            }
        });
    }
}
