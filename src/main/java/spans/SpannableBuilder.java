package spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A SpannableStringBuilder whose append takes the spans for the appended text, e.g.
 * {@code new SpannableBuilder().append("label\n", Spans.sizeDP(13)).append(value, Spans.foreground(c))}.
 */
public class SpannableBuilder extends SpannableStringBuilder {

    public SpannableBuilder() {
        super();
    }

    public SpannableBuilder(CharSequence text) {
        super(text);
    }

    /** Appends text and covers exactly that text with a new span from each spec. */
    public SpannableBuilder append(CharSequence text, SpanSpec... spans) {
        int start = length();
        super.append(text);
        int end = length();
        for (SpanSpec span : spans) {
            setSpan(span.buildSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
