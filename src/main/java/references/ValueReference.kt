package references

/**
 * The holder type that ErrorReporter.reportError takes: one value, as it was when reported.
 */
class ValueReference<T>(val value: T)
