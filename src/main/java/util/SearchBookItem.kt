/*
 * Holds one entry of a listed folder; every field is fixed at creation except hidden, which a
 * filter may flip.
 */
package util

import android.net.Uri

/** 本地导入列表的一行：文件夹或书籍文件；hidden 时被搜索关键字筛掉 */
class SearchBookItem(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val uri: Uri,
    @JvmField val isDir: Boolean,
    @JvmField val size: Long,
    @JvmField val lastModified: Long,
) {
    @JvmField
    var hidden = false
}
