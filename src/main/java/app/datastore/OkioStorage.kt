package app.datastore

import app.datastore.DataStore
import db.K_2
import okio.Path
import okio.FileSystem
internal class OkioWriteScope<T>(
    fileSystem: FileSystem,
    path: Path,
    serializer: Serializer<T>
) : AbstractStorage<T>(fileSystem, path, serializer), DataStore<T> {

    override suspend fun writeData(value: T) {
        // A closed store rejects the write here, before the file is opened.
        checkOpen()
        fileSystem
            .j(path)
            .use { stream ->
                // The handle is flushed before the buffered sink on top of it is closed
                K_2.a(stream.j0()).use {
                    serializer.writeTo(value, it)
                    stream.flush()
                }
            }
    }
}
