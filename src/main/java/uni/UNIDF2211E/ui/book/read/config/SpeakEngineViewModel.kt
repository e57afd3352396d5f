package uni.UNIDF2211E.ui.book.read.config

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray
import org.json.JSONObject
import readaloud.TtsEngineManager
import uni.UNIDF2211E.base.BaseViewModel
import utils.MoreConfigStore

/**
 * The engines to choose from: "system default", the installed TTS engines and the imported ones
 * (pref ttsEngineList, a JSON array of {"name", "url"}).
 */
class SpeakEngineViewModel(application: Application) : BaseViewModel(application) {

    val engines = MutableLiveData<List<Pair<String, String>>>()

    fun loadEngines() {
        execute {
            val list = ArrayList<Pair<String, String>>()
            list.add(Pair("", "系统默认"))
            list.addAll(TtsEngineManager.systemEngines(context))
            importedEngines().forEach { list.add(Pair(it, it)) }
            list
        }.onSuccess {
            engines.value = it
        }
    }

    /** Names of the imported engines. */
    fun importedEngines(): List<String> {
        val array = runCatching { JSONArray(MoreConfigStore[context, "ttsEngineList", null] ?: "[]") }
            .getOrDefault(JSONArray())
        return (0 until array.length()).mapNotNull { array.optJSONObject(it)?.optString("name")?.takeIf { n -> n.isNotEmpty() } }
    }

    /**
     * Adds the engines of [json] (one object or an array of objects with a "name") to the
     * imported list, replacing those of the same name; returns how many it read.
     */
    fun importEngines(json: String): Int {
        val text = json.trim()
        val incoming = if (text.startsWith("[")) JSONArray(text) else JSONArray().put(JSONObject(text))
        val saved = runCatching { JSONArray(MoreConfigStore[context, "ttsEngineList", null] ?: "[]") }
            .getOrDefault(JSONArray())
        val byName = LinkedHashMap<String, JSONObject>()
        for (i in 0 until saved.length()) saved.optJSONObject(i)?.let { byName[it.optString("name")] = it }
        var count = 0
        for (i in 0 until incoming.length()) {
            val engine = incoming.optJSONObject(i) ?: continue
            val name = engine.optString("name")
            if (name.isEmpty()) continue
            byName[name] = engine
            count++
        }
        MoreConfigStore.putString(context, "ttsEngineList", JSONArray(byName.values).toString())
        return count
    }
}
