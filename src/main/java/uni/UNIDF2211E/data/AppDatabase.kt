/*
 * Holds the app's single SQLite database. The helper creates every table and one seeded TOC rule
 * the first time the file is opened, and gives each DAO a reference to itself. Reads and writes
 * meet through per-table counters: a DAO calls notifyChanged after changing a table, and every
 * flow that observe made for that table runs its query again. Flows depend on that call; a write
 * that skips it leaves observers showing old rows.
 */
package uni.UNIDF2211E.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.dao.BookChapterDao
import uni.UNIDF2211E.data.dao.BookDao
import uni.UNIDF2211E.data.dao.BookGroupDao
import uni.UNIDF2211E.data.dao.BookSourceDao
import uni.UNIDF2211E.data.dao.BookmarkDao
import uni.UNIDF2211E.data.dao.CacheDao
import uni.UNIDF2211E.data.dao.ReadRecordDao
import uni.UNIDF2211E.data.dao.ReplaceRuleDao
import uni.UNIDF2211E.data.dao.RssSourceDao
import uni.UNIDF2211E.data.dao.RuleSubDao
import uni.UNIDF2211E.data.dao.SearchBookDao
import uni.UNIDF2211E.data.dao.TxtTocRuleDao

/** The app database, opened on first use with the application context. */
val appDb: AppDatabase by lazy { AppDatabase(App.instance!!) }

/**
 * Schema version 1. SQLiteOpenHelper opens the file only on the first readableDatabase or
 * writableDatabase call, and onCreate runs only when the file does not exist yet. Schema changes
 * here therefore reach existing installs only if the version is raised and onUpgrade changes the
 * tables.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

    val bookDao = BookDao(this)
    val bookSourceDao = BookSourceDao(this)
    val replaceRuleDao = ReplaceRuleDao(this)
    val searchBookDao = SearchBookDao(this)
    val cacheDao = CacheDao(this)
    val bookChapterDao = BookChapterDao(this)
    val bookmarkDao = BookmarkDao(this)
    val bookGroupDao = BookGroupDao(this)
    val rssSourceDao = RssSourceDao(this)
    val ruleSubDao = RuleSubDao(this)
    val readRecordDao = ReadRecordDao(this)
    val txtTocRuleDao = TxtTocRuleDao(this)

    // one counter per table, raised by every write, so a flow over the table queries again
    private val versions = HashMap<String, MutableStateFlow<Int>>()

    override fun onCreate(db: SQLiteDatabase) {
        // Columns named order, group, index and key are quoted with backticks because they are SQL
        // keywords; the shown DAOs quote order, group and index the same way when writing.
        db.execSQL(
            """CREATE TABLE books (bookUrl TEXT NOT NULL PRIMARY KEY, tocUrl TEXT NOT NULL,
            origin TEXT NOT NULL, originName TEXT NOT NULL, name TEXT NOT NULL, author TEXT NOT NULL,
            coverUrl TEXT, customCoverUrl TEXT, intro TEXT, customIntro TEXT, type INTEGER NOT NULL,
            totalChapterNum INTEGER NOT NULL, durChapterTitle TEXT, durChapterIndex INTEGER NOT NULL,
            durChapterPos INTEGER NOT NULL, durChapterTime INTEGER NOT NULL, latestChapterTitle TEXT,
            lastCheckTime INTEGER NOT NULL, lastCheckCount INTEGER NOT NULL, canUpdate INTEGER NOT NULL,
            `order` INTEGER NOT NULL, variable TEXT, useReplaceRule INTEGER NOT NULL,
            recommend INTEGER NOT NULL, pageAnim INTEGER, ttsEngine TEXT, `group` INTEGER NOT NULL DEFAULT 0)"""
        )
        db.execSQL(
            """CREATE TABLE bookSources (bookSourceUrl TEXT NOT NULL PRIMARY KEY,
            bookSourceName TEXT NOT NULL, bookSourceGroup TEXT, enabled INTEGER NOT NULL,
            weight INTEGER NOT NULL, respondTime INTEGER NOT NULL, lastUpdateTime INTEGER NOT NULL,
            smallType TEXT NOT NULL, loginUrl TEXT, loginUi TEXT)"""
        )
        db.execSQL(
            """CREATE TABLE replaceRules (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,
            `group` TEXT, pattern TEXT NOT NULL, replacement TEXT NOT NULL, scope TEXT, scopeTitle INTEGER NOT NULL,
            scopeContent INTEGER NOT NULL, isReplace INTEGER NOT NULL, isEnabled INTEGER NOT NULL,
            isRegex INTEGER NOT NULL DEFAULT 0)"""
        )
        db.execSQL(
            """CREATE TABLE searchBooks (bookUrl TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL,
            author TEXT NOT NULL, kind TEXT, coverUrl TEXT, intro TEXT, latestChapterTitle TEXT,
            status TEXT, origin TEXT NOT NULL, originName TEXT NOT NULL, time INTEGER NOT NULL)"""
        )
        db.execSQL(
            "CREATE TABLE caches (`key` TEXT NOT NULL PRIMARY KEY, value TEXT, deadline INTEGER NOT NULL)"
        )
        // The composite key allows one row per book and index, which is what lets
        // BookChapterDao.insert replace a chapter.
        db.execSQL(
            """CREATE TABLE chapters (bookUrl TEXT NOT NULL, `index` INTEGER NOT NULL, url TEXT NOT NULL,
            title TEXT NOT NULL, PRIMARY KEY (bookUrl, `index`))"""
        )
        // Keyed by time, so two bookmarks with the same time value cannot both be stored.
        db.execSQL(
            """CREATE TABLE bookmarks (time INTEGER NOT NULL PRIMARY KEY, bookName TEXT NOT NULL,
            bookAuthor TEXT NOT NULL, chapterIndex INTEGER NOT NULL, chapterPos INTEGER NOT NULL,
            chapterName TEXT NOT NULL, bookText TEXT NOT NULL, content TEXT NOT NULL)"""
        )
        db.execSQL("CREATE TABLE bookGroups (groupId INTEGER NOT NULL PRIMARY KEY, groupName TEXT NOT NULL)")
        db.execSQL(
            """CREATE TABLE rssSources (sourceUrl TEXT NOT NULL PRIMARY KEY, sourceName TEXT NOT NULL,
            sourceGroup TEXT, enabled INTEGER NOT NULL, customOrder INTEGER NOT NULL, sortUrl TEXT)"""
        )
        db.execSQL(
            """CREATE TABLE ruleSubs (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,
            url TEXT NOT NULL, type INTEGER NOT NULL, customOrder INTEGER NOT NULL)"""
        )
        // Keyed by bookName, so there is one record per book name.
        db.execSQL(
            """CREATE TABLE readRecords (bookName TEXT NOT NULL PRIMARY KEY, bookUrl TEXT NOT NULL,
            readTime INTEGER NOT NULL)"""
        )
        db.execSQL(
            """CREATE TABLE txtTocRules (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,
            rule TEXT NOT NULL, enable INTEGER NOT NULL)"""
        )
        // the rule a local txt book is cut by until the user picks another
        db.execSQL(
            "INSERT INTO txtTocRules (name, rule, enable) VALUES (?, ?, 1)",
            arrayOf("目录(第X章)", "^[ 　\\t]*第[0-9一二三四五六七八九十零〇百千两]+[章节回卷集部篇].*")
        )
    }

    /**
     * Not called while the version passed to the helper stays 1.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Locked on the map so that concurrent callers for one table get the same flow; otherwise a
     * writer could raise a counter that no observer is watching.
     */
    private fun version(table: String): MutableStateFlow<Int> = synchronized(versions) {
        versions.getOrPut(table) { MutableStateFlow(0) }
    }

    /** Called by the DAOs after a write to table. */
    fun notifyChanged(table: String) {
        val version = version(table)
        // The read and the increment are locked together. Without the lock, two writers could both
        // read 4 and both store 5. A StateFlow ignores a value equal to its current one, so the
        // second write would start no new query.
        synchronized(version) { version.value = version.value + 1 }
    }

    /** Runs query now and again after every write to table. */
    fun <T> observe(table: String, query: () -> T): Flow<T> {
        // A StateFlow always holds a value, so collecting runs the query at once. It also drops
        // intermediate values, so a burst of writes may cause a single query that sees all of
        // them. flowOn moves the queries to the IO dispatcher.
        return version(table).map { query() }.flowOn(Dispatchers.IO)
    }

    companion object {
        const val DATABASE_NAME = "app.db"
    }
}
