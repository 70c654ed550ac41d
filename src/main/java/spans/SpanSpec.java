package spans;

/**
 * One span to apply to appended text: wraps the SpanBuilder so every append gets a fresh span
 * object (a span instance can be attached to only one range).
 */
public class SpanSpec {
    private final SpanBuilder builder;

    public SpanSpec(SpanBuilder builder) {
        this.builder = builder;
    }

    public Object buildSpan() {
        return builder.build();
    }
}
