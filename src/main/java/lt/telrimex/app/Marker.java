/*
 * Declares an empty final class with no fields or methods.
 */
package lt.telrimex.app;

public final class Marker {
}
