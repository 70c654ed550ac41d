/*
 * Declares the single build method a SpanSpec uses to produce its span object.
 */
package spans;

public interface SpanBuilder {

    Object build();
}
