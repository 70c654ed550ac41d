/*
 * Contract for reporting an error value with an optional throwable, plus a reportability check.
 */
package errorreporting

import references.ValueReference

interface ErrorReporter {
  fun reportError(reference: ValueReference<Any>, stacktrace: Throwable?)
  fun isReportable(): Boolean
}
