/*
 * Wraps java.util.Arrays.equals to compare primitive arrays element by element; two null arrays
 * count as equal, while a single null never equals an array.
 */
package app.util

fun shortArraysEqual(
    first: ShortArray?,
    second: ShortArray?
): Boolean = java.util.Arrays.equals(
    first,
    second
)

fun intArraysEqual(
    first: IntArray?,
    second: IntArray?
): Boolean =
    java.util.Arrays.equals(
        first,
        second
    )

fun byteArraysEqual(
    first: ByteArray?,
    second: ByteArray?
): Boolean =
    java.util.Arrays.equals(
        first,
        second
    )

fun longArraysEqual(
    first: LongArray?,
    second: LongArray?
): Boolean =
    java.util.Arrays.equals(
        first,
        second
    )
