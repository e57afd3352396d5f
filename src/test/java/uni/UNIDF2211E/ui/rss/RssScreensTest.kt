/*
 * Covers the RSS subscription and source screens under Robolectric, with TestEnv.serve serving a
 * temporary folder for each test. The first test adds a subscription through the add dialog, opens
 * it, and imports the single source listed in the served JSON. The second test turns a stored
 * source off with its switch. It then opens the article list for that source and reads the two
 * titles parsed from a served feed.
 */
package uni.UNIDF2211E.ui.rss

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.flutter_utilapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.RssSource
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog
import uni.UNIDF2211E.ui.rss.article.RssSortActivity
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceActivity
import uni.UNIDF2211E.ui.rss.subscription.RuleSubActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RssScreensTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Waits until the list has bound a holder at position, because rows appear only after
     * asynchronous loading and layout.
     */
    private fun row(list: RecyclerView, position: Int): View {
        assertTrue(runUntil { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun subscriptionIsAddedAndImportsItsRssSources() {
        // Clearing the table makes the new subscription row 0.
        appDb.writableDatabase.delete("ruleSubs", null, null)
        // The served file lists one source, so the import dialog must read 导入(1).
        File(folder.root, "rss.json").writeText("""[{"sourceUrl":"https://news.example/feed","sourceName":"新闻"}]""")
        val server = TestEnv.serve(folder.root)
        val activity = Robolectric.buildActivity(RuleSubActivity::class.java).setup().get()
        activity.binding.tvAdd.performClick()
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        // The type spinner is set to position 1 before the name and URL are filled and the
        // positive button saves them.
        edit.findViewById<Spinner>(R.id.sp_type)!!.setSelection(1)
        edit.findViewById<EditText>(R.id.et_name)!!.setText("订阅")
        edit.findViewById<EditText>(R.id.et_url)!!.setText("https://subs.example/rss.json")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Tapping the new row loads the subscription and leads to the import dialog, which the
        // wait below looks for.
        row(activity.binding.recyclerView, 0).performClick()
        var import: ImportRssSourceDialog? = null
        assertTrue(runUntil {
            import = activity.supportFragmentManager.fragments.filterIsInstance<ImportRssSourceDialog>().singleOrNull()
            import?.binding?.tvOk?.text == "导入(1)"
        })
        import!!.binding.tvOk.performClick()
        // The import counts as done once the source is stored under its sourceUrl key with the
        // name 新闻.
        assertTrue(runUntil { appDb.rssSourceDao.getByKey("https://news.example/feed")?.sourceName == "新闻" })
        server.stop()
    }

    @Test
    fun sourceIsSwitchedOffAndItsArticlesListed() {
        // The second item has no link, yet both titles must be listed.
        File(folder.root, "feed.xml").writeText(
            "<rss><channel><item><title>第一篇</title><link>https://news.example/1</link></item>" +
                "<item><title>第二篇</title></item></channel></rss>"
        )
        val server = TestEnv.serve(folder.root)
        // Emptying rssSources makes the inserted source row 0 in the manager.
        appDb.writableDatabase.delete("rssSources", null, null)
        appDb.rssSourceDao.insert(RssSource("https://news.example/feed.xml", "新闻"))
        val sources = Robolectric.buildActivity(RssSourceActivity::class.java).setup().get()
        row(sources.binding.recyclerView, 0).findViewById<View>(R.id.swt_enabled)!!.performClick()
        assertTrue(runUntil { appDb.rssSourceDao.getByKey("https://news.example/feed.xml")?.enabled == false })

        val intent = Intent(TestEnv.app, RssSortActivity::class.java).putExtra("url", "https://news.example/feed.xml")
        val sort = Robolectric.buildActivity(RssSortActivity::class.java, intent).setup().get()
        // The source is found by the url extra, and its name must appear in the title bar.
        assertTrue(runUntil { sort.binding.titleBar.title == "新闻" })
        var titles = emptyList<CharSequence>()
        assertTrue(runUntil {
            val list = sort.findViewById<RecyclerView>(R.id.recycler_view)
            // Titles are read from the bound child views on each pass; the loop repeats until
            // exactly two children exist, and the last read stays in titles for the assertion.
            titles = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_title)!!.text }
            titles.size == 2
        })
        assertEquals(listOf("第一篇", "第二篇"), titles.map { it.toString() })
        server.stop()
    }
}
