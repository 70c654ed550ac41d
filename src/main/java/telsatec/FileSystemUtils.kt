package telsatec

import db.FileSystem
import db.Path
import java.io.IOException

/** Create all directories to [dir]. Similar to "mkdir -p" in Unix. */
internal fun FileSystem.createDirectories(dir: Path, mustCreate: Boolean) {
  val existingDirs = ArrayDeque<Path>()
  var directory: Path? = dir

  // Missing ancestors are collected with addFirst, so parents are created first. If /a exists and
  // dir is /a/b/c, this creates /a/b and then /a/b/c.
  while (directory != null && !this.pathExists(directory)) {
    existingDirs.addFirst(directory)
    directory = directory.parent()
  }

  // An empty list means dir already exists. That is an error only when mustCreate is set.
  if (mustCreate && existingDirs.isEmpty()) {
    throw IOException("$dir already exist.")
  }

  for (existingDir in existingDirs) {
    this.createDirectory(existingDir)
  }
}

/** Returns true if [path] points to a file system resource. */
internal fun FileSystem.exists(path: Path): Boolean {
  return this.metadataOrNull(path) != null
}
