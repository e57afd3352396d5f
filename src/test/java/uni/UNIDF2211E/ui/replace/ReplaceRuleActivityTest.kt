/*
 * Tests the replace-rule list, the purify screen's block tab, group management, file import, and
 * the reader applying rules, all under Robolectric. Each test starts with an empty replaceRules
 * table. Editing follows a fixed order. The list starts ReplaceEditActivity for a result, the test
 * builds that editor from the captured intent, then fills and confirms it. Last, RESULT_OK is
 * handed back to the list. ReadAloudConfig.cachedRules is set to an empty list before a save and
 * must be null afterwards, which shows that saving clears that cache.
 */
package uni.UNIDF2211E.ui.replace

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.flutter_utilapp.R
import dialogs.RuleOptionDialog
import download.DownloadManager
import model.ReadAloudConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.data.entities.ReplaceRule
import uni.UNIDF2211E.databinding.ActivityReplaceEditBinding
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReplaceRuleActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun clear() {
        // The delete goes straight through SQLite, so whatever earlier tests saved in the shared
        // database is gone before each test.
        appDb.writableDatabase.delete("replaceRules", null, null)
    }

    private fun open() = Robolectric.buildActivity(ReplaceRuleActivity::class.java).setup().get()

    /**
     * Waits until the recycler has bound a holder at position, because the list fills
     * asynchronously and the lookup is null before then.
     */
    private fun row(activity: ReplaceRuleActivity, position: Int): View {
        assertTrue(runUntil { activity.binding.recyclerView.findViewHolderForAdapterPosition(position) != null })
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Opens the more menu and clicks the view that pick chooses from the newest dialog; the cast
     * fails unless that dialog is a RuleOptionDialog.
     */
    private fun option(activity: ReplaceRuleActivity, pick: (RuleOptionDialog) -> View) {
        activity.binding.ivMore.performClick()
        pick(ShadowDialog.getLatestDialog() as RuleOptionDialog).performClick()
    }

    /** The editor the list started: [fill] in, 确定, and its result back to the list. */
    private fun edit(activity: Activity, fill: ActivityReplaceEditBinding.() -> Unit) {
        // Takes the latest start-for-result from activity, so edit must follow the click that
        // opened the editor.
        val started = shadowOf(activity).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(ReplaceEditActivity::class.java, started.intent).setup().get()
        // Filling waits until the editor has loaded its rule.
        assertTrue(runUntil { editor.viewModel.rule != null })
        editor.binding.fill()
        editor.binding.tvSure.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Robolectric does not pass the editor's result back by itself, so it is delivered to the
        // list by hand with the original intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun newRuleIsSavedAndEditedFromTheList() {
        val activity = open()
        // An empty list marks the cache as filled, and the later assertNull shows that the save
        // cleared it.
        ReadAloudConfig.cachedRules = emptyList()
        option(activity) { it.binding.tvNewRule }
        edit(activity) {
            etName.setText("新规则")
            etReplaceRule.setText("猫")
            etReplaceTo.setText("狗")
        }
        assertTrue(runUntil { activity.adapter.itemCount == 1 })
        // Idles the main looper so that work posted after the save finishes before cachedRules is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ReadAloudConfig.cachedRules)

        // Tapping row 0's content reopens the editor on the saved rule. It must show the pattern
        // 猫, and only the name changes, so the replacement 狗 must survive.
        row(activity, 0).findViewById<View>(R.id.ll_content)!!.performClick()
        edit(activity) {
            assertEquals("猫", etReplaceRule.text.toString())
            etName.setText("改名")
        }
        assertTrue(runUntil { appDb.replaceRuleDao.all.single().name == "改名" })
        assertEquals("狗", appDb.replaceRuleDao.all.single().replacement)
    }

    @Test
    fun blockRuleIsAddedOnTheBlockTab() {
        val activity = Robolectric.buildActivity(PurifyRuleActivity::class.java).setup().get()
        // llTab1 is the block tab. tvAdd there opens an editor titled 新建屏蔽规则, and the rule it
        // saves has isReplace false.
        activity.binding.llTab1.performClick()
        ReadAloudConfig.cachedRules = emptyList()
        activity.binding.tvAdd.performClick()
        edit(activity) {
            assertEquals("新建屏蔽规则", tvTitle.text.toString())
            etReplaceRule.setText("广告")
        }
        assertTrue(runUntil { appDb.replaceRuleDao.all.singleOrNull()?.isReplace == false })
        assertNull(ReadAloudConfig.cachedRules)
    }

    @Test
    fun toggleGroupsAndImportFromAFile() {
        // The group field holds 甲 and 乙 separated by a comma; deleting the first group in the
        // manager must leave 乙 alone.
        appDb.replaceRuleDao.insert(ReplaceRule(name = "规则", pattern = "a", group = "甲,乙"))
        val activity = open()
        // The switch on the only row turns the rule off, which is checked through isEnabled in the
        // database.
        row(activity, 0).findViewById<View>(R.id.swt_enabled)!!.performClick()
        assertTrue(runUntil { !appDb.replaceRuleDao.all.single().isEnabled })

        option(activity) { it.binding.tvGroupManage }
        var groups: GroupManageDialog? = null
        // Waits until the group dialog is attached and its list has bound position 1, so both
        // groups are present before row 0's delete is clicked.
        assertTrue(runUntil {
            groups = activity.supportFragmentManager.fragments.filterIsInstance<GroupManageDialog>().singleOrNull()
            groups?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
                ?.findViewHolderForAdapterPosition(1) != null
        })
        val list = groups!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_del)!!.performClick()
        assertTrue(runUntil { appDb.replaceRuleDao.all.single().group == "乙" })

        // The file holds one rule, so the import dialog must read 导入(1) before it is confirmed.
        File(folder.root, "rules.json").writeText("""[{"name":"导入的","pattern":"b","replacement":"c"}]""")
        option(activity) { it.binding.tvImportRule }
        shadowOf(TestEnv.app).latestPopupWindow.contentView.findViewById<View>(R.id.ll_import_by_local)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker result is faked as a file URI pointing at rules.json, which is delivered to
        // the list like a real picker answer.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(folder.root, "rules.json"))))
        var import: ImportReplaceRuleDialog? = null
        assertTrue(runUntil {
            import = activity.supportFragmentManager.fragments.filterIsInstance<ImportReplaceRuleDialog>().singleOrNull()
            import?.binding?.tvOk?.text == "导入(1)"
        })
        import!!.binding.tvOk.performClick()
        // Both names must come back from replaceRuleDao.all in exactly this order, with the
        // existing rule first.
        assertTrue(runUntil { appDb.replaceRuleDao.all.map { it.name } == listOf("规则", "导入的") })
    }

    @Test
    fun enabledRulesOfTheBookChangeTheReadersTitleAndText() {
        // One book gets one chapter whose text is cached under DownloadManager.chapterKey for
        // index 0, so the reader finds its content in the cache.
        val book = Book(bookUrl = "https://b.example/1", name = "书", origin = "https://s.example")
        appDb.bookDao.insert(book)
        appDb.bookChapterDao.insert(BookChapter("c1", "第一章 猫", book.bookUrl, 0))
        appDb.cacheDao.put(DownloadManager.chapterKey(book.bookUrl, 0), "猫在睡觉。广告123结束")
        // The five rules work as follows on title 第一章 猫 and text 猫在睡觉。广告123结束. The title-only rule
        // turns the title into 第一章 狗 and leaves the text's 猫 alone. The scope naming this book
        // turns 在 into 正在. 睡觉 stays because its rule is disabled. The regex block rule removes
        // 广告123. 结束 stays because its rule is scoped to another book. Together these give
        // 猫正在睡觉。结束.
        appDb.replaceRuleDao.insert(
            ReplaceRule(name = "标题", pattern = "猫", replacement = "狗", scopeTitle = true, scopeContent = false),
            ReplaceRule(name = "屏蔽", pattern = "广告\\d+", isRegex = true, isReplace = false),
            ReplaceRule(name = "停用", pattern = "睡觉", replacement = "x", isEnabled = false),
            ReplaceRule(name = "他书", pattern = "结束", replacement = "x", scope = "别的书"),
            ReplaceRule(name = "本书", pattern = "在", replacement = "正在", scope = "书；https://s.example"),
        )
        val activity = Robolectric.buildActivity(ReadBookActivity::class.java, Intent().putExtra("bookUrl", book.bookUrl)).setup().get()
        // The first child of readView is taken as the page's TextView.
        val page = activity.binding.readView.getChildAt(0) as TextView
        assertTrue(runUntil { page.text.startsWith("第一章 狗") })
        assertTrue(page.text.contains("猫正在睡觉。结束"))
    }
}
