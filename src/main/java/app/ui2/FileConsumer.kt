/*
 * Single-method callback that receives a File through onFileReady.
 */
package app.ui2

import java.io.File

interface FileConsumer {
    fun onFileReady(file: File)
}
