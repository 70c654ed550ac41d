/*
 * Error reporter that discards every report and declares itself not reportable.
 */
package errorreporting

import references.ValueReference

class NoOpErrorReporter : ErrorReporter {
  override fun reportError(reference: ValueReference<Any>, stacktrace: Throwable?) {
    //no-op
  }

  override fun isReportable(): Boolean = false
}
