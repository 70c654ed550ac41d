package app.util

/**
 * Empty base type; carries no state or behaviour.
 */
open class ArrayComparisonBase
