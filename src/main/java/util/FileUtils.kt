package util

import java.io.File

object FileUtils {

    /** [root] followed by the [subDirs] path parts. */
    @JvmStatic
    fun getFile(root: File, vararg subDirs: String): File =
        subDirs.fold(root) { dir, name -> File(dir, name) }

    /** The file [name] in [dir], created empty (with its folders) when missing. */
    @JvmStatic
    fun createFileIfNotExist(dir: File, name: String): File {
        val file = File(dir, name)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
        return file
    }
}
