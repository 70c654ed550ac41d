/*
 * Declares an empty final class whose only member is the implicit no-argument constructor.
 */
package lt.telrimex.app;

public final class EmptyStubE {
}
