package ud

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import app.backup.IgnoreConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import uni.UNIDF2211E.data.appDb
import java.io.File

/**
 * Backs up the shelf, the book sources, the replace rules and the settings as JSON files, first
 * into the app's own backup folder and then into a folder path or a folder (tree) content URI.
 */
object BackupService {

    const val BOOKSHELF = "bookshelf"
    const val BOOK_SOURCE = "bookSource"
    const val REPLACE_RULE = "replaceRule"
    const val CONFIG = "config"

    /** The backup parts, each kept in "<part>.json". */
    val parts = arrayOf(BOOKSHELF, BOOK_SOURCE, REPLACE_RULE, CONFIG)

    /** The chosen backup folder, a tree URI. */
    const val PREF_BACKUP_URI = "backupUri"

    @JvmField
    val restoreIgnore = IgnoreConfig(parts, "restoreIgnore")

    /** Settings that belong to this device and are neither backed up nor restored. */
    val deviceKeys = setOf(PREF_BACKUP_URI, "restoreIgnore")

    private val gson = Gson()

    /**
     * A manual backup (isAuto false) throws what fails; an automatic one, which goes to the chosen
     * backup folder, only logs it.
     */
    suspend fun backup(
        context: Context,
        path: String? = defaultPrefs(context).getString(PREF_BACKUP_URI, null),
        isAuto: Boolean = true,
    ) = withContext(Dispatchers.IO) {
        try {
            val dir = localDir(context)
            writeFile(dir, BOOKSHELF, gson.toJson(appDb.bookDao.all))
            writeFile(dir, BOOK_SOURCE, gson.toJson(appDb.bookSourceDao.all))
            writeFile(dir, REPLACE_RULE, gson.toJson(appDb.replaceRuleDao.all))
            writeFile(dir, CONFIG, prefsToJson(defaultPrefs(context)).toString())
            if (!path.isNullOrEmpty()) {
                copyTo(context, dir, path)
            }
        } catch (e: Exception) {
            if (!isAuto) throw e
            Log.w("BackupService", "自动备份失败", e)
        }
    }

    fun defaultPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    fun fileName(part: String) = "$part.json"

    fun isContentUri(path: String) = path.startsWith("content://")

    private fun localDir(context: Context): File {
        return File(context.filesDir, "backup").apply { mkdirs() }
    }

    private fun writeFile(dir: File, part: String, text: String) {
        File(dir, fileName(part)).writeText(text)
    }

    private fun copyTo(context: Context, dir: File, path: String) {
        if (isContentUri(path)) {
            val folder = DocumentFile.fromTreeUri(context, Uri.parse(path))
                ?: throw IllegalArgumentException("无法打开备份目录 $path")
            parts.forEach { part ->
                val name = fileName(part)
                folder.findFile(name)?.delete()
                val file = folder.createFile("application/json", name)
                    ?: throw IllegalStateException("无法写入备份目录 $path")
                context.contentResolver.openOutputStream(file.uri)!!.use { out ->
                    File(dir, name).inputStream().use { it.copyTo(out) }
                }
            }
        } else {
            val folder = File(path).apply { mkdirs() }
            parts.forEach { part ->
                File(dir, fileName(part)).copyTo(File(folder, fileName(part)), overwrite = true)
            }
        }
    }

    /** Each setting with its type, so a restore writes it back with the same type. */
    private fun prefsToJson(prefs: SharedPreferences): JSONObject {
        val json = JSONObject()
        prefs.all.forEach { (key, value) ->
            if (key in deviceKeys || value == null) return@forEach
            val entry = JSONObject()
            when (value) {
                is String -> entry.put("type", "String").put("value", value)
                is Int -> entry.put("type", "Int").put("value", value)
                is Long -> entry.put("type", "Long").put("value", value)
                is Float -> entry.put("type", "Float").put("value", value.toDouble())
                is Boolean -> entry.put("type", "Boolean").put("value", value)
                is Set<*> -> entry.put("type", "StringSet").put("value", JSONArray(value))
                else -> return@forEach
            }
            json.put(key, entry)
        }
        return json
    }
}
