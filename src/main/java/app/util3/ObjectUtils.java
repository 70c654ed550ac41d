/*
 * Small null-safe comparison and argument-check helpers, with areEqual also exposed as an RxJava
 * BiPredicate for operators that take an equality test.
 */
package app.util3;

import io.reactivex.rxjava3.functions.BiPredicate;

public final class ObjectUtils {

    static final BiPredicate<Object, Object> EQUALS_PREDICATE = new EqualsPredicate();

    static final class EqualsPredicate implements BiPredicate<Object, Object> {
        @Override
        public boolean test(final Object a, final Object b) {
            return areEqual(a, b);
        }
    }

    public static int compareInt(final int a, final int b) {
        return Integer.compare(a, b);
    }

    public static int compareLong(final long a, final long b) {
        return Long.compare(a, b);
    }

    public static boolean areEqual(final Object a, final Object b) {
        // Two nulls count as equal, and a null first argument equals only another null.
        return a == b || a != null && a.equals(b);
    }

    public static <T> T requireNonNull(final T obj, final String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static int checkPositive(final int x, final String errorMessage) {
        // Zero is rejected as well; for x 0 and message "count" the text is "count > 0 required
        // but it was 0".
        if (x <= 0) {
            throw new IllegalArgumentException(
                    errorMessage + " > 0 required but it was " + x);
        }
        return x;
    }
}
