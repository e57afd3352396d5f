/*
 * Drives the book-source screen under Robolectric. Before each test the sources table is emptied,
 * then the given sources are inserted and the screen is built, and the test waits until its list
 * holds the enabled ones. Tests import sources from text, a URL and a picked file, and check the
 * QR entry. They switch tabs, search, select, enable and delete sources, and run a source check
 * that marks failures as "失效". Others stop and restart a check, export selected sources to a
 * folder, and use the long-press menu and the login dialog.
 */
package uni.UNIDF2211E.ui.book.source.manage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.api.AppConfig
import com.example.flutter_utilapp.R
import com.king.zxing.CaptureActivity
import dialog.ImportSourceDialog
import dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import app.ui.popup.ItemSourceOptionsPopup
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog
import uni.UNIDF2211E.ui.config.CheckSourceConfig
import uni.UNIDF2211E.ui.login.SourceLoginDialog
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class BookSourceActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Empties the table so that each test's counts start from only the sources it inserts.
     */
    @Before
    fun clear() {
        appDb.writableDatabase.delete("bookSources", null, null)
    }

    /**
     * The first list shows enabled sources only. For example, 甲 and 乙 enabled with 丙 disabled
     * means the test waits for 2 rows.
     */
    private fun open(vararg sources: BookSource): BookSourceActivity {
        appDb.bookSourceDao.insert(*sources)
        val activity = Robolectric.buildActivity(BookSourceActivity::class.java).setup().get()
        assertTrue(runUntil { activity.adapter!!.itemCount == sources.count { it.enabled } })
        return activity
    }

    /**
     * When no URL is given, it is built from the name, so each name gives a distinct URL.
     */
    private fun source(name: String, url: String = "https://$name.example", enabled: Boolean = true) =
        BookSource(url, name, enabled = enabled)

    private fun names(activity: BookSourceActivity) = activity.adapter!!.items.map { it.bookSourceName }

    /**
     * Rows are bound asynchronously, so this waits until a view exists at that position.
     */
    private fun row(activity: BookSourceActivity, position: Int): android.view.View {
        assertTrue(runUntil { activity.binding.recyclerView.findViewHolderForAdapterPosition(position) != null })
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * ivDaoru opens the import dialog, which is the latest dialog shown.
     */
    private fun importDialog(activity: BookSourceActivity): ImportSourceDialog {
        activity.binding.ivDaoru.performClick()
        return ShadowDialog.getLatestDialog() as ImportSourceDialog
    }

    /** The 导入书源 list shows what was read; 确定 stores it. */
    private fun confirmImport(activity: BookSourceActivity) {
        // The list dialog appears only once the input has been read. The wait is for at least one
        // row, then 确定 is pressed.
        var dialog: ImportBookSourceDialog? = null
        assertTrue(runUntil {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<ImportBookSourceDialog>().lastOrNull()
            (dialog?.adapter?.itemCount ?: 0) > 0
        })
        dialog!!.binding.tvOk.performClick()
        // After waiting for "导入成功", the toast record is reset so the next import cannot match this
        // toast.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "导入成功" })
        ShadowToast.reset()
    }

    @Test
    fun importFromTextUrlFileAndScan() {
        // A single source object served by URL, and an array read from a picked file. Both forms
        // have to import.
        File(folder.root, "net.json").writeText("""{"bookSourceUrl":"https://net.example","bookSourceName":"网址源"}""")
        File(folder.root, "file.json").writeText("""[{"bookSourceUrl":"https://file.example","bookSourceName":"文件源"}]""")
        val server = TestEnv.serve(folder.root)
        val activity = open()
        importDialog(activity).run {
            binding.etInput.setText("""[{"bookSourceUrl":"https://text.example","bookSourceName":"文本源"}]""")
            binding.agree.performClick()
        }
        // Each import path needs its own confirm.
        confirmImport(activity)
        importDialog(activity).run {
            binding.etInput.setText("https://src.example/net.json")
            binding.agree.performClick()
        }
        confirmImport(activity)
        // ivBendi starts a document picker for a result. The test answers with the file's URI.
        importDialog(activity).binding.ivBendi.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(folder.root, "file.json"))))
        confirmImport(activity)
        // All three imports, one from each path, are stored.
        assertEquals(setOf("文本源", "网址源", "文件源"), appDb.bookSourceDao.all.map { it.bookSourceName }.toSet())

        // The QR entry starts CaptureActivity, which has to be declared so that the intent
        // resolves.
        importDialog(activity).binding.rootView.findViewById<TextView>(R.id.tv_qr_code)!!.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CaptureActivity::class.java.name, scan.component!!.className)
        assertNotNull(TestEnv.app.packageManager.resolveActivity(scan, 0))
        server.stop()
    }

    @Test
    fun tabsSearchSelectEnableAndDelete() {
        // 丙 is the only disabled source.
        val activity = open(source("甲"), source("乙"), source("丙", enabled = false))
        activity.binding.llBangdan.performClick()
        // The llBangdan tab shows disabled sources.
        assertTrue(runUntil { names(activity) == listOf("丙") })
        activity.binding.tvEnable.performClick()
        activity.binding.llJingxuan.performClick()
        // After tvEnable, the llJingxuan tab shows all three sources.
        assertTrue(runUntil { names(activity).size == 3 })
        activity.binding.etSearch.setText("乙")
        // The search box filters by name, and ivClear restores the full list.
        assertTrue(runUntil { names(activity) == listOf("乙") })
        activity.binding.ivClear.performClick()
        assertTrue(runUntil { names(activity).size == 3 })

        activity.binding.tvDisable.performClick()
        // After tvDisable, the llBangdan tab shows all three sources.
        activity.binding.llBangdan.performClick()
        assertTrue(runUntil { names(activity).size == 3 })
        activity.binding.llAll.performClick()
        // llAll selects every row, and tvCancel clears the selection.
        assertEquals(3, activity.adapter!!.selectedItems.size)
        activity.binding.tvCancel.performClick()
        // Selects row 0 alone, so confirming the delete removes one source and leaves 2.
        row(activity, 0).findViewById<android.widget.CheckBox>(R.id.cb_source)!!.performClick()
        activity.binding.ivDelete.performClick()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertTrue(runUntil { appDb.bookSourceDao.all.size == 2 })
    }

    @Test
    fun checkMarksTheFailingSourceAndFiltersIt() {
        // Only ok.html is served, so the bad source's URL does not resolve to a file.
        File(folder.root, "ok.html").writeText("ok")
        val server = TestEnv.serve(folder.root)
        val activity = open(source("好源", "https://good.example/ok.html"), source("坏源", "https://bad.example/none"))
        activity.binding.llAll.performClick()
        activity.binding.tvCheck.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // tvCheck shows the check settings under the "checkSource" tag, and their OK starts the
        // check.
        val config = activity.supportFragmentManager.findFragmentByTag("checkSource") as CheckSourceConfig
        config.binding.tvOk.performClick()
        // When the check ends, the screen filters by "失效" and lists only the failing source.
        assertTrue(runUntil { activity.binding.etSearch.text.toString() == "失效" && names(activity) == listOf("坏源") })
        // The failing source gets the group "失效". The good source's group stays null.
        assertEquals("失效", appDb.bookSourceDao.all.single { it.bookSourceName == "坏源" }.bookSourceGroup)
        assertEquals(null, appDb.bookSourceDao.all.single { it.bookSourceName == "好源" }.bookSourceGroup)
        server.stop()
    }

    @Test
    fun checkStoppedThenStartedAgainShowsItsProgress() {
        // The socket never answers, so each request waits out its timeout.
        val silent = ServerSocket(0)
        TestEnv.pointAt("http://localhost:${silent.localPort}")
        // 停止 can't break a blocked socket read: the request ends at its timeout
        AppConfig.timeoutNum = 1
        val activity = open(source("慢源"))
        activity.binding.llAll.performClick()
        fun check() {
            activity.binding.tvCheck.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            (activity.supportFragmentManager.findFragmentByTag("checkSource") as CheckSourceConfig).binding.tvOk.performClick()
            // A running check is shown in a snackbar.
            assertTrue(runUntil { activity.snackbar?.isShownOrQueued == true })
        }
        check()
        // The snackbar's action stops the check, after which the screen drops its snackbar.
        activity.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        assertTrue(runUntil { activity.snackbar == null })
        check()
        // The second run counts from the start, showing 1 of 1 and the source's name.
        assertEquals("正在校验 1/1 慢源", activity.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        silent.close()
    }

    @Test
    fun exportWritesTheSelectedSourcesIntoTheFolder() {
        val activity = open(source("甲"), source("乙"))
        // Selects only row 1, so only that source goes into the export.
        row(activity, 1).findViewById<android.widget.CheckBox>(R.id.cb_source)!!.performClick()
        activity.binding.tvExport.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The folder picker's result is this test's folder, and the export writes bookSource.json
        // into it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(folder.root)))
        val json = File(folder.root, "bookSource.json").readText()
        assertEquals(listOf(names(activity)[1]), BookSource.fromJsonArray(json).map { it.bookSourceName })
    }

    @Test
    fun longPressMenuPutsOnTopAndTapOpensTheLogin() {
        // A login URL plus a login UI with one text field.
        val login = source("登录源").apply { loginUrl = "https://login.example/login"; loginUi = """[{"name":"用户","type":"text"}]""" }
        // 甲 starts with weight 5.
        val activity = open(source("甲").apply { weight = 5 }, login)
        val first = activity.adapter!!.items[0]
        row(activity, 0).performLongClick()
        (shadowOf(TestEnv.app).latestPopupWindow as ItemSourceOptionsPopup).binding.llTop.performClick()
        // Putting 甲 on top from the long-press popup sets its weight to -1.
        assertTrue(runUntil { appDb.bookSourceDao.all.single { it == first }.weight == -1 })

        // Tapping the login source's row opens SourceLoginDialog, which builds one view for the
        // one UI field.
        row(activity, activity.adapter!!.items.indexOf(login)).performClick()
        assertTrue(runUntil {
            activity.supportFragmentManager.fragments.filterIsInstance<SourceLoginDialog>().singleOrNull()?.binding?.container?.childCount == 1
        })
    }
}
