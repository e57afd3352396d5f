/*
 * Tests how files and links opened from outside reach the app. view resolves an Intent through the
 * package manager, as the system would, and starts the activity it names. The checks are: a text
 * file lands on the shelf, a JSON rule file opens the replace-rule import, and an import link
 * opens the online book-source import.
 */
package uni.UNIDF2211E.ui.association

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import constants.PermissionConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.data.appDb
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileAssociationActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** Starts the screen the system picks for [intent] by the manifest's filters. */
    @Suppress("UNCHECKED_CAST")
    private fun view(intent: Intent): FragmentActivity {
        // resolveActivity matches the intent against the manifest filters; the !! fails the test
        // if no activity accepts it.
        val name = TestEnv.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return Robolectric.buildActivity(Class.forName(name) as Class<FragmentActivity>, intent).setup().get()
    }

    @Test
    fun viewedTxtFileLandsOnTheShelf() {
        // Storage permissions are granted only for the text-file case, before the file is viewed.
        shadowOf(TestEnv.app).grantPermissions(*PermissionConstants.STORAGE_PERMISSIONS)
        val txt = File(folder.root, "远行.txt").apply { writeText("第1章 起程\n　　正文") }
        val file = view(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(txt), "text/plain"))
        assertEquals(FileAssociationActivity::class.java, file.javaClass)
        // The shelf entry is expected to be named after the file without its .txt extension.
        assertTrue(runUntil { appDb.bookDao.all.any { it.name == "远行" } })
    }

    @Test
    fun sentJsonFileAndImportLinkOpenTheirImports() {
        val rules = File(folder.root, "rules.json").apply { writeText("""[{"name":"规则","pattern":"a"}]""") }
        val file = view(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(rules), "application/json"))
        assertEquals(FileAssociationActivity::class.java, file.javaClass)
        assertTrue(runUntil {
            // Waits for the OK button to show a count of 1, matching the single rule in
            // rules.json.
            file.supportFragmentManager.fragments.filterIsInstance<ImportReplaceRuleDialog>().singleOrNull()?.binding?.tvOk?.text == "导入(1)"
        })

        // s.json is served from the temporary folder; the test expects the link's src address to
        // be fetched through the local server and to yield one book source.
        File(folder.root, "s.json").writeText("""[{"bookSourceUrl":"https://a.example","bookSourceName":"链接源"}]""")
        val server = TestEnv.serve(folder.root)
        val link = view(Intent(Intent.ACTION_VIEW, Uri.parse("novelreader://import/bookSource?src=https://src.example/s.json")))
        assertEquals(OnLineImportActivity::class.java, link.javaClass)
        assertTrue(runUntil {
            link.supportFragmentManager.fragments.filterIsInstance<ImportBookSourceDialog>().singleOrNull()?.adapter?.itemCount == 1
        })
        // Only this test starts a server, so it stops the server here rather than in an After
        // method.
        server.stop()
    }
}
