package datastore2

import android.content.Context
import java.io.File
import androidx.datastore.preferences.preferencesDataStoreFile

/** Produces [File] instances from a [Context] and file name. */
internal class FileFromContext(private val context: Context, private val fileName: String) : () -> File {
  /**
   * Each call delegates to preferencesDataStoreFile with the stored context and file name.
   */
  override operator fun invoke(): File = context.preferencesDataStoreFile(fileName)
}
