package datastore2

import java.io.File
import java.util.concurrent.Callable

/** Produces [File] instances from a [Callable]. */
internal class FileFromCallable(private val produceFile: Callable<File>) : () -> File {
  /**
   * The callable runs on every invocation. Nothing is cached, and its exceptions propagate to the
   * caller.
   */
  override operator fun invoke(): File = produceFile.call()
}
