/*
 * Drives the backup screen under Robolectric against the app database, temporary files and values
 * stored with MoreConfigStore. Each test seeds rows or files, stores a backup location
 * ("backupUri" or the WebDav keys), opens the activity and clicks a binding button. It then polls
 * with runUntil until a toast text or the database shows that the background work has finished.
 * clear() empties the source, rule and book tables before every test, and the first test calls it
 * again between backup and restore so that only the restore can refill them. EmptyFolder is
 * registered as a document provider so that a tree URI can point at a directory with no children.
 */
package uni.UNIDF2211E.ui.config

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.buildTreeDocumentUri
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.data.entities.ReplaceRule
import utils.MoreConfigStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupConfigActivityTest {

    /**
     * Gives each test a fresh directory that serves as the backup target, the served WebDav root
     * or the old-data folder, and JUnit deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = TestEnv.app

    /** A writable folder of the document provider that holds no file. */
    class EmptyFolder : ContentProvider() {
        /**
         * Returning true marks the provider as ready once Robolectric.setupContentProvider creates
         * it.
         */
        override fun onCreate() = true
        /**
         * Answers both the query for the tree document and the query for its children list: a URI
         * ending in "children" gets an empty cursor, so the folder lists nothing, and any other
         * URI gets a single row.
         */
        override fun query(uri: Uri, columns: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(columns).apply {
                // columns!! expects the caller to pass a projection; the mime column gets
                // MIME_TYPE_DIR and every other requested column gets FLAG_DIR_SUPPORTS_CREATE, so
                // the row reads as a directory that allows creating files.
                if (uri.lastPathSegment != "children") addRow(columns!!.map {
                    if (it == Document.COLUMN_MIME_TYPE) Document.MIME_TYPE_DIR else Document.FLAG_DIR_SUPPORTS_CREATE
                })
            }
        /**
         * The write and type operations do nothing: there is no type, insert returns null, and
         * delete and update report zero rows.
         */
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Before
    fun clear() {
        // Deletes by table name through the raw writable database, so these names must match the
        // tables behind bookSourceDao, replaceRuleDao and bookDao.
        listOf("bookSources", "replaceRules", "books").forEach { appDb.writableDatabase.delete(it, null, null) }
    }

    /**
     * setup() runs the activity through create, start and resume, so binding is usable as soon as
     * this returns.
     */
    private fun open() = Robolectric.buildActivity(BackupConfigActivity::class.java).setup().get()

    private fun source(name: String) = BookSource("https://$name.example", name)

    @Test
    fun backupToTheFolderAndRestoreWithoutTheIgnoredRules() {
        // The target stored below is a plain filesystem path rather than a content URI, so storage
        // permissions are granted on the shadow application before the backup click.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        appDb.bookSourceDao.insert(source("s1"))
        appDb.replaceRuleDao.insert(ReplaceRule(name = "r1", pattern = "a"))
        MoreConfigStore.putString(app, "backupUri", folder.root.path)
        val activity = open()
        // The backup runs in the background, so the test waits for the "备份成功" toast before reading
        // replaceRule.json from the folder.
        activity.binding.webDavBackup.performClick()
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "备份成功" })
        assertTrue(File(folder.root, "replaceRule.json").readText().contains("r1"))
        // After this the tables are empty, so the source checked below can only come from the
        // restore.
        clear()

        // Clicks position 2 of the ignore list and confirms the choice. The assertions after the
        // restore expect that entry to cover replace rules, because the source comes back but no
        // rule does.
        activity.binding.restoreIgnore.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 2, 2)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.binding.webDavRestore.performClick()
        // Passes only when the source table holds exactly one source named "s1".
        assertTrue(runUntil { appDb.bookSourceDao.all.map { it.bookSourceName } == listOf("s1") })
        assertEquals(0, appDb.replaceRuleDao.all.size)
    }

    @Test
    fun restoreFromAFolderWithoutBackupEndsInAToast() {
        // The tree URI with document id "root" resolves to EmptyFolder, so the restore finds no
        // backup file in the folder.
        Robolectric.setupContentProvider(EmptyFolder::class.java, "test.docs")
        MoreConfigStore.putString(app, "backupUri", buildTreeDocumentUri("test.docs", "root").toString())
        open().binding.webDavRestore.performClick()
        // The safe call with == true keeps polling while no toast has been shown yet.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast()?.startsWith("恢复出错") == true })
    }

    @Test
    fun longPressRestoresFromTheWebDavAddress() {
        // Builds dav/books/bookSource.json in the served folder; the path "/dav/" of the stored
        // WebDav URL plus the directory "books" match this layout.
        File(folder.root, "dav/books").mkdirs()
        File(folder.root, "dav/books/bookSource.json").writeText("""[{"bookSourceUrl":"https://w.example","bookSourceName":"网络源"}]""")
        val server = TestEnv.serve(folder.root)
        listOf("web_dav_url" to "https://dav.example/dav/", "webDavDir" to "books", "web_dav_account" to "u", "web_dav_password" to "p")
            .forEach { MoreConfigStore.putString(app, it.first, it.second) }
        // A long click on the restore button restores from the WebDav address, while a normal
        // click reads the local backup folder.
        open().binding.webDavRestore.performLongClick()
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "恢复成功" })
        assertEquals(listOf("网络源"), appDb.bookSourceDao.all.map { it.bookSourceName })
        server.stop()
    }

    @Test
    fun oldDataImportReadsTheChosenFolder() {
        // Writes the three files that the old-data import reads: sources, replace rules, and shelf
        // books whose name sits inside bookInfoBean.
        File(folder.root, "myBookSource.json").writeText("""[{"bookSourceUrl":"https://o.example","bookSourceName":"旧源"}]""")
        File(folder.root, "myBookReplaceRule.json").writeText("""[{"name":"旧规则","pattern":"x"}]""")
        File(folder.root, "myBookShelf.json").writeText("""[{"noteUrl":"https://o.example/b","bookInfoBean":{"name":"旧书"}}]""")
        val activity = open()
        activity.binding.importOld.performClick()
        // importOld starts a picker for a result; the test answers with code -1, which is
        // Activity.RESULT_OK, and the folder's file URI.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, -1, Intent().setData(Uri.fromFile(folder.root)))
        // The toast reports one imported replace rule; the source and book checks then expect
        // exactly one row each.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "成功导入替换规则1" })
        assertEquals("旧源", appDb.bookSourceDao.all.single().bookSourceName)
        assertEquals("旧书", appDb.bookDao.all.single().name)
    }
}
