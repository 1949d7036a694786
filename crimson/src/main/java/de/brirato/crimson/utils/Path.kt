/*
 * Copies a directory tree into a target path by walking each entry, recreating directories and
 * copying files; any failure stops the walk and is rethrown with both paths.
 */
package de.brirato.crimson.utils

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

fun Path.copyRecursively(targetPath: Path) {
    Files.walk(this).use { paths -> paths.forEach { path ->
        val relative = relativize(path)
        // The root relativizes to an empty path, so it maps to targetPath itself.
        val target = targetPath.resolve(relative)

        try {
            if (Files.isDirectory(path)) {
                Files.createDirectories(target)
            } else {
                Files.createDirectories(target.parent)
                // Existing target files are overwritten; files only present in the target are left
                // in place.
                Files.copy(
                    path,
                    target,
                    StandardCopyOption.REPLACE_EXISTING
                )
            }
        } catch (e: Exception) {
            throw RuntimeException("Failed copying $path → $target", e)
        }
    } }
}
