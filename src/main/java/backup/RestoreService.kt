/*
 * Restores a backup from a local folder, a tree content URI or an http(s) WebDAV address.
 * restoreFromPath downloads first when needed. prepare then checks that at least one backup file
 * exists, copying content-URI files into the cache restore folder, and restore reads each part
 * from that folder or from the given path. prepareRestore and restoreData expose the two steps
 * separately, and for a content URI prepareRestore must run first, because restore reads the
 * folder that prepare fills.
 */
package backup

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.api.AppConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import ud.BackupService
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.data.entities.ReplaceRule
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Restores a backup made by BackupService from a folder path or a folder (tree) content URI. The
 * parts that BackupService.restoreIgnore marks are left as they are.
 */
object RestoreService {

    private val gson = Gson()

    /** An http(s) path is a WebDAV address: the backup is fetched from it first. */
    suspend fun restoreFromPath(context: Context, path: String) {
        // A WebDAV address is replaced by the local folder it was downloaded into, so prepare and
        // restore then treat it like any folder path.
        val local = if (path.startsWith("http://") || path.startsWith("https://")) download(context, path) else path
        prepare(context, local)
        restore(context, local)
    }

    /**
     * Fetches the backup files from <url>/<webDavDir>/ with the app's HTTP client and the stored
     * account (basic auth) into the restore folder, whose path it returns; a missing file is skipped.
     */
    private suspend fun download(context: Context, url: String) = withContext(Dispatchers.IO) {
        // Old files are deleted first, so a part missing on the server cannot be restored from an
        // earlier download.
        val dir = restoreDir(context).apply { listFiles()?.forEach { it.delete() } }
        val prefs = BackupService.defaultPrefs(context)
        // A missing account or password becomes an empty string, so the header is always sent,
        // possibly with empty credentials.
        val auth = Credentials.basic(prefs.getString("web_dav_account", null).orEmpty(), prefs.getString("web_dav_password", null).orEmpty())
        // Slashes at both ends are trimmed so the folder can be added as path segments; a null or
        // slash-only setting adds none.
        val folder = AppConfig.webDavDir?.trim('/').orEmpty()
        val base = url.toHttpUrl().newBuilder().apply { if (folder.isNotEmpty()) addPathSegments(folder) }.build()
        BackupService.parts.forEach { part ->
            val name = BackupService.fileName(part)
            val request = Request.Builder().url(base.newBuilder().addPathSegment(name).build()).header("Authorization", auth).build()
            App.instance!!.okHttpClient().newCall(request).execute().use {
                // A 404 means that part is absent and is skipped; any other failed status aborts
                // the whole download with an IOException naming the file.
                if (it.isSuccessful) File(dir, name).writeBytes(it.body!!.bytes())
                else if (it.code != 404) throw IOException("$name: ${it.code} ${it.message}")
            }
        }
        // The folder path is the block's result, which withContext returns to restoreFromPath.
        dir.path
    }

    /**
     * Checks that path holds a backup. The files of a content URI are copied into the app's
     * restore folder, since they can only be read through the content resolver.
     */
    suspend fun prepareRestore(path: String) = prepare(App.instance!!, path)

    suspend fun restoreData(path: String) = restore(App.instance!!, path)

    private suspend fun prepare(context: Context, path: String) = withContext(Dispatchers.IO) {
        if (BackupService.isContentUri(path)) {
            // A null tree document is reported as FileNotFoundException naming the path.
            val folder = DocumentFile.fromTreeUri(context, Uri.parse(path))
                ?: throw FileNotFoundException("无法打开备份目录 $path")
            val dir = restoreDir(context)
            // Emptying the folder first keeps files from an earlier restore out of this one.
            dir.listFiles()?.forEach { it.delete() }
            var found = false
            BackupService.parts.forEach { part ->
                val name = BackupService.fileName(part)
                folder.findFile(name)?.let { file ->
                    context.contentResolver.openInputStream(file.uri)!!.use { input ->
                        File(dir, name).outputStream().use { input.copyTo(it) }
                    }
                    found = true
                }
            }
            // found is set for each part copied, so this throws only when none of the parts exists
            // in the picked folder.
            if (!found) throw FileNotFoundException("未找到备份文件 $path")
        } else {
            val folder = File(path)
            // A plain folder is only checked, not copied; it passes when at least one part file
            // exists.
            if (BackupService.parts.none { File(folder, BackupService.fileName(it)).exists() }) {
                throw FileNotFoundException("未找到备份文件 $path")
            }
        }
    }

    private suspend fun restore(context: Context, path: String) = withContext(Dispatchers.IO) {
        // A content URI is read from the cache copy that prepare made; a folder path is read in
        // place.
        val dir = if (BackupService.isContentUri(path)) restoreDir(context) else File(path)
        fun read(part: String): String? {
            // Parts marked in restoreIgnore read as null and are skipped like missing files, so
            // the current data stays.
            if (BackupService.restoreIgnore.isIgnored(part)) return null
            val file = File(dir, BackupService.fileName(part))
            return if (file.exists()) file.readText() else null
        }
        // Parts are restored in the order books, sources, replace rules, settings. A parse or
        // insert failure stops the rest, while earlier parts stay written.
        read(BackupService.BOOKSHELF)?.let {
            appDb.bookDao.insert(*gson.fromJson(it, Array<Book>::class.java))
        }
        read(BackupService.BOOK_SOURCE)?.let {
            appDb.bookSourceDao.insert(*BookSource.fromJsonArray(it).toTypedArray())
        }
        read(BackupService.REPLACE_RULE)?.let {
            appDb.replaceRuleDao.insert(*gson.fromJson(it, Array<ReplaceRule>::class.java))
        }
        read(BackupService.CONFIG)?.let {
            restorePrefs(BackupService.defaultPrefs(context), JSONObject(it))
        }
    }

    private fun restorePrefs(prefs: SharedPreferences, json: JSONObject) {
        val editor = prefs.edit()
        // Keys listed in deviceKeys are skipped, so this device's own values stay as they are.
        json.keys().forEach { key ->
            if (key in BackupService.deviceKeys) return@forEach
            val entry = json.getJSONObject(key)
            // Each entry is an object with a type and a value. An unknown type is ignored, and a
            // missing field throws from JSONObject.
            when (entry.getString("type")) {
                "String" -> editor.putString(key, entry.getString("value"))
                "Int" -> editor.putInt(key, entry.getInt("value"))
                "Long" -> editor.putLong(key, entry.getLong("value"))
                "Float" -> editor.putFloat(key, entry.getDouble("value").toFloat())
                "Boolean" -> editor.putBoolean(key, entry.getBoolean("value"))
                "StringSet" -> {
                    val array = entry.getJSONArray("value")
                    editor.putStringSet(key, (0 until array.length()).map { array.getString(it) }.toSet())
                }
            }
        }
        // All puts are applied together at the end, so a throw earlier in the loop applies none of
        // them.
        editor.apply()
    }

    private fun restoreDir(context: Context): File {
        // mkdirs makes sure the folder that download and prepare both write into exists.
        return File(context.cacheDir, "restore").apply { mkdirs() }
    }
}
