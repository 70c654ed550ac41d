// Stand-in for dev.b3nedikt.restring:restring (PluralKeyword), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.restring

/** CLDR plural category that keys one form of a plural translation (the app's key.MapKey is this type). */
enum class PluralKeyword {
    ZERO,
    ONE,
    TWO,
    FEW,
    MANY,
    OTHER
}
