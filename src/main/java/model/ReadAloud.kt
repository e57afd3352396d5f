/*
 * Holds one TextToSpeech engine across plays. The first play creates it and speaks once init
 * reports success. Later plays speak at once if the engine is ready; a play that comes before
 * readiness just replaces the paragraphs the init callback will speak. Each paragraph is queued
 * with its index as utterance id, so finishing the last id clears isPlaying.
 */
package model

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.api.AppConfig
import readaloud.TtsEngineManager
import utils.MoreConfigStore

/**
 * Reading aloud with the system's TextToSpeech, one utterance per paragraph, in the engine
 * TtsEngineManager picks. Speech rate follows the system while ttsFollowSys is on, else
 * (AppConfig.ttsSpeechRate + 5) / 10.
 */
object ReadAloud {

    private var tts: TextToSpeech? = null
    private var ready = false
    private var paragraphs: List<String> = emptyList()

    var isPlaying = false
        private set

    fun play(context: Context, text: String) {
        // The text is split into lines, each is trimmed, and blank lines are dropped.
        paragraphs = text.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
        val engine = tts
        if (engine == null) {
            val appContext = context.applicationContext
            tts = TextToSpeech(appContext, { status ->
                ready = status == TextToSpeech.SUCCESS
                if (ready) {
                    upSpeechRate(appContext)
                    speakAll()
                }
            }, TtsEngineManager.currentEngine(appContext)).apply {
                setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) = Unit
                    override fun onDone(utteranceId: String?) {
                        // Only the last paragraph's id ends playing; for example, with 3
                        // paragraphs that id is "2".
                        if (utteranceId == (paragraphs.size - 1).toString()) isPlaying = false
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String?) {
                        // An error on any paragraph clears isPlaying.
                        isPlaying = false
                    }
                })
            }
        } else if (ready) {
            speakAll()
        }
    }

    private fun speakAll() {
        val engine = tts ?: return
        // Stopping first makes the new text replace the queued utterances instead of following
        // them.
        engine.stop()
        paragraphs.forEachIndexed { index, paragraph ->
            engine.speak(paragraph, TextToSpeech.QUEUE_ADD, null, index.toString())
        }
        // Empty text leaves isPlaying false, since no onDone would ever clear it.
        isPlaying = paragraphs.isNotEmpty()
    }

    @JvmStatic
    fun stop(context: Context) {
        tts?.stop()
        isPlaying = false
    }

    fun upSpeechRate(context: Context) {
        val engine = tts ?: return
        val followSys = MoreConfigStore.getPrefBoolean(context, "ttsFollowSys", true)
        // For example, ttsSpeechRate 5 gives 1.0 and 15 gives 2.0.
        engine.setSpeechRate(if (followSys) 1f else (AppConfig.ttsSpeechRate + 5) / 10f)
    }

    /** Drops the engine; the next play starts the one chosen now. */
    fun release() {
        // With ready false and tts null, the next play goes through engine init again.
        tts?.shutdown()
        tts = null
        ready = false
        isPlaying = false
    }
}
