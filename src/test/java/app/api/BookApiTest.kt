/*
 * Tests category search in BookApi against a local server that serves a JSON catalogue from a
 * temporary folder. serve writes the catalogue, starts the server and stores its URL in the app's
 * local_server preference. stop shuts the server down after each test. The first test checks how
 * one catalogue entry maps to a book, and the second checks paging by start and limit and
 * filtering by gender.
 */
package app.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalServer
import uni.UNIDF2211E.App
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BookApiTest {

    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: LocalServer

    /**
     * Builds one catalogue entry; major is written both as the category the search matches and as
     * minorCate, and cover is a relative path.
     */
    private fun book(id: String, major: String, tags: List<String>) = JSONObject()
        .put("_id", id).put("title", "书$id").put("author", "作者$id").put("lastChapter", "第9章")
        .put("cover", "/c/$id.jpg").put("shortIntro", "简介").put("minorCate", major)
        .put("tags", JSONArray(tags)).put("gender", "male").put("type", "hot").put("major", major).put("minor", "")

    private fun serve(catalogue: JSONArray) {
        File(folder.root, "catalogue.json").writeText(catalogue.toString())
        server = LocalServer.start(folder.root)
        val app = ApplicationProvider.getApplicationContext<App>()
        // Writes to the app's default preferences file, which is the package name plus
        // "_preferences"; commit writes synchronously, so the address is stored before the first
        // search.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("local_server", server.url()).commit()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun categorySearchMapsCatalogueBooks() {
        // Only the first entry is in the searched category, so exactly one book is expected.
        serve(JSONArray().put(book("a1", "玄幻", listOf("热血", "玄幻"))).put(book("a2", "都市", listOf())))
        val books = BookApi.getInstance().searchByCategory("male", "hot", "玄幻", "", 0, 20).blockingFirst()
        assertEquals(1, books.size)
        val book = books[0]
        assertEquals("书a1", book.name)
        assertEquals("作者a1", book.author)
        // Book and cover URLs are expected on fixed catalogue hosts, built from the entry id and
        // the relative cover path, so the local server's address never appears in them.
        assertEquals("http://api.zhuishushenqi.com/book/a1", book.bookUrl)
        assertEquals("http://statics.zhuishushenqi.com/c/a1.jpg", book.coverUrl)
        assertEquals("第9章", book.latestChapterTitle)
        // 分类在前，标签去重后依次用逗号连接
        assertEquals("玄幻,热血", book.kind)
    }

    @Test
    fun pagesWithStartAndLimit() {
        val catalogue = JSONArray()
        for (i in 1..5) catalogue.put(book("b$i", "仙侠", listOf()))
        serve(catalogue)
        // There are five books, b1 to b5, in this category; start 2 skips b1 and b2, and limit 2
        // returns only b3 and b4.
        val page = BookApi.getInstance().searchByCategory("male", "hot", "仙侠", "", 2, 2).blockingFirst()
        assertEquals(listOf("书b3", "书b4"), page.map { it.name })
        // Every catalogue entry is male, so a female search in the same category yields an empty
        // list rather than an error.
        assertTrue(BookApi.getInstance().searchByCategory("female", "hot", "仙侠", "", 0, 20).blockingFirst().isEmpty())
    }
}
