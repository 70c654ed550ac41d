package datastore2

import android.content.Context
import java.io.File
import app.datastore2.b_2

/** Produces [File] instances from a [Context] and file name. */
internal class FileFromContext(private val context: Context, private val fileName: String) : () -> File {
  /**
   * Each call delegates to b_2.a with the stored context and file name.
   */
  override operator fun invoke(): File = b_2.a(context, fileName)
}
