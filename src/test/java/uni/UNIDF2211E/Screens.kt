/*
 * JUnit rule shared by screen tests. before clears the tables tests write and starts the local
 * server. open builds activities through Robolectric and records their controllers. after closes
 * those activities in reverse order, stops the server and clears the tables again. The helpers
 * click through the UI as a user would and wait with until, which fails the test if the condition
 * does not hold in time.
 */
package uni.UNIDF2211E

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.flutter_utilapp.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.ui.book.group.GroupEditDialog
import uni.UNIDF2211E.ui.book.group.GroupManageDialog
import uni.UNIDF2211E.ui.main.MainActivity
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment
import java.io.File

/** 测试共用：本机服务器与按应用的方式打开的页面，测试结束时都关掉（关掉的页面不再收事件） */
class Screens : ExternalResource() {

    /**
     * Controllers of every activity built by open, kept so after can close each one.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()
    var server: LocalServer? = null

    override fun before() {
        clearTables()
        serve()
    }

    override fun after() {
        // The last activity opened is closed first; runCatching keeps one failing teardown from
        // skipping the others and the server stop.
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server?.stop()
        clearTables()
    }

    /** 库是整个进程共用的：前后都清掉这些测试写的表 */
    private fun clearTables() = listOf("books", "chapters", "searchBooks", "bookGroups", "readRecords", "caches")
        .forEach { appDb.writableDatabase.delete(it, null, null) }

    fun serve(dir: File = File("src/test/resources/server")) {
        // Any earlier server is stopped first, so a test that serves another folder still has only
        // one server running.
        server?.stop()
        server = TestEnv.serve(dir)
    }

    /**
     * The controller is recorded before setup, so after still closes the activity even if setup
     * throws.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    /** 主界面，点第 tab 个标签 */
    fun main(tab: Int = 0): MainActivity = open(MainActivity::class.java).also {
        // tab indexes this three-item list, so only 0, 1 and 2 work; any other value throws
        // IndexOutOfBoundsException.
        listOf(it.binding.llTab0, it.binding.llTab1, it.binding.llTab2)[tab].performClick()
        idle()
    }

    /** 书架“分组”里添加一个分组，返回分组管理框 */
    fun addGroup(name: String): GroupManageDialog {
        val shelf = main().fragment<BooksFragment>()
        shelf.binding.tvGroup.performClick()
        idle()
        // single() fails unless exactly one group manager dialog is attached.
        val manager = shelf.childFragmentManager.fragments.filterIsInstance<GroupManageDialog>().single()
        manager.binding.tvAdd.performClick()
        idle()
        manager.childFragmentManager.fragments.filterIsInstance<GroupEditDialog>().single().binding.run { tvGroupName.setText(name); tvOk.performClick() }
        until { manager.adapter.itemCount == 1 }
        return manager
    }

    /** 应用刚启动的页面 */
    fun next(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the Intent from Robolectric's queue, so it is captured
        // inside the condition; a second call would not return it.
        until { shadowOf(TestEnv.app).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** 打开应用刚启动的页面 */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(): T = next().let { open(Class.forName(it.component!!.className) as Class<T>, it) }

    /** 点最近一个确认框的“确定” */
    fun confirm() {
        // The latest dialog must have a view with id tv_confirm; otherwise the !! fails the test.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        idle()
    }

    /**
     * Runs every task due on the main looper without moving its clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits up to runUntil's default of 10 s; on timeout, check throws IllegalStateException.
     */
    fun until(done: () -> Boolean) = check(TestEnv.runUntil(done = done))
}

/**
 * Fails unless exactly one fragment of type F is attached to the activity's fragment manager.
 */
inline fun <reified F : Fragment> FragmentActivity.fragment(): F =
    supportFragmentManager.fragments.filterIsInstance<F>().single()

/** 点列表第 position 行（或行里 id 那个视图） */
fun RecyclerView.tap(position: Int, id: Int = View.NO_ID) {
    // RecyclerView only binds rows after measure and layout; a 1000 by 4000 px layout gives the
    // requested row room to get a view holder.
    measure(0, 0)
    layout(0, 0, 1000, 4000)
    // The view holder is null for a row that was not laid out, and the !! turns that into a test
    // failure.
    val item = findViewHolderForAdapterPosition(position)!!.itemView
    (if (id == View.NO_ID) item else item.findViewById<View>(id)!!).performClick()
}
