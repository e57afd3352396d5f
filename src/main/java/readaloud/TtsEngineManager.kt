package readaloud

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import model.ReadAloud
import model.ReadAloudConfig
import utils.MoreConfigStore

/**
 * Which read-aloud engine is in use: the open book's own (Book.ttsEngine), else the app's
 * (pref appTtsEngine), else the system default.
 */
class TtsEngineManager private constructor() {

    companion object {
        @JvmField
        val instance = TtsEngineManager()

        /** The engine package (or imported engine name) to use, null for the system default. */
        fun currentEngine(context: Context): String? {
            return ReadAloudConfig.book?.ttsEngine ?: MoreConfigStore[context, "appTtsEngine", null]
        }

        /** Installed TTS engines: package and label. */
        fun systemEngines(context: Context): List<Pair<String, String>> {
            val pm = context.packageManager
            return pm.queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).map {
                Pair(it.serviceInfo.packageName, it.loadLabel(pm).toString())
            }
        }

        fun engineName(context: Context): String {
            val engine = currentEngine(context) ?: return "系统默认"
            return systemEngines(context).firstOrNull { it.first == engine }?.second ?: engine
        }

        /** The engine choice changed: the speaking engine is dropped so the next play uses the new one. */
        @JvmStatic
        fun refreshEngine() {
            ReadAloud.release()
        }
    }
}
