/*
 * Suspends for two minutes. Then, only if ReadAloudConfig holds a book, it saves that book and
 * runs BackupService.backup.
 */
package app.ui.read

import kotlinx.coroutines.delay

import app.backup.BackupHelper
import model.ReadAloudConfig
import ud.BackupService

import uni.UNIDF2211E.ui.book.read.ReadBookActivity

suspend fun BackupJobCoroutine(activity: ReadBookActivity) {
    // 两分钟后保存当前书籍并备份
    delay(120 * 1000L)
    ReadAloudConfig.book?.let {
        BackupHelper.saveBook(it)
        BackupService.backup(activity)
    }
}
