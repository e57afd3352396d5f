/*
 * Gives the download directory for install packages, using internal files when getExternalFilesDir
 * returns null; needs App.instance to be set.
 */
package uni.UNIDF2211E

import java.io.File

object AppPaths {

    /** 安装包下载目录，以分隔符结尾 */
    val downloadDir: String
        get() = (App.instance!!.getExternalFilesDir("download") ?: File(App.instance!!.filesDir, "download"))
            .absolutePath + File.separator
}
