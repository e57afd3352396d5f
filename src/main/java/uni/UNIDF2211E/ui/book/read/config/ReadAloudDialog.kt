/*
 * Bottom sheet that shows the read-aloud engine name and speech rate, and hands each control's
 * taps to a handler object that is given this dialog. It implements SpeakEngineDialog.CallBack, so
 * when the engine picker opened from here is dismissed, notifyChanged refreshes the engine label.
 * initView wires the controls and then fills all three displays. Each rate refresh also passes the
 * rate on to ReadAloud.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.api.AppConfig
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher4
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import com.example.flutter_utilapp.R
import model.ReadAloud
import readaloud.TtsEngineManager
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogReadAloudBinding
import utils.MoreConfigStore

/**
 * Read-aloud panel: the engine in use (tap to choose another), speech rate following the system
 * or its own rate, the previous chapter and stopping.
 */
class ReadAloudDialog : BaseDialogFragment(R.layout.dialog_read_aloud), SpeakEngineDialog.CallBack {

    /**
     * Bound on first use, so it can only be touched once the view exists, because requireView
     * throws before that.
     */
    val binding by lazy { DialogReadAloudBinding.bind(requireView()) }

    override fun initView(view: View) {
        binding.tvTtsEngine.setOnClickListener {
            // Shown as a child so that its onAttach finds this dialog as parentFragment and calls
            // back here when it is dismissed.
            SpeakEngineDialog().show(childFragmentManager, "speakEngine")
        }
        binding.llFollowSys.setOnClickListener(ClickDispatcher(this, 7))
        binding.tvRateMinus.setOnClickListener(ClickActionHandler(this, 7))
        binding.tvRatePlus.setOnClickListener(ClickHandler(this, 7))
        binding.tvPrevChapter.setOnClickListener(ClickDispatcher4(this, 7))
        binding.tvStop.setOnClickListener(ActionClickListener(this, 8))
        // Runs after the listeners are set. This call and upTtsSpeechRate both call
        // ReadAloud.upSpeechRate, so opening the dialog applies the rate twice.
        refreshTtsFollowSystem()
        refreshTtsEngine()
        upTtsSpeechRate()
    }

    /** Rate controls only count while the rate does not follow the system. */
    fun refreshTtsFollowSystem() {
        // An unset pref counts as following the system.
        val followSys = MoreConfigStore.getPrefBoolean(requireContext(), "ttsFollowSys", true)
        binding.tvFollowSys.text = if (followSys) "开" else "关"
        // While the system rate is followed, both rate buttons are disabled.
        binding.tvRateMinus.isEnabled = !followSys
        binding.tvRatePlus.isEnabled = !followSys
        ReadAloud.upSpeechRate(requireContext())
    }

    fun refreshTtsEngine() {
        binding.tvTtsEngine.text = TtsEngineManager.engineName(requireContext())
    }

    fun upTtsSpeechRate() {
        binding.tvSpeechRate.text = AppConfig.ttsSpeechRate.toString()
        ReadAloud.upSpeechRate(requireContext())
    }

    /**
     * Reached from SpeakEngineDialog.onDismiss, so the label shows whatever engine is current
     * after the picker closes.
     */
    override fun notifyChanged() {
        refreshTtsEngine()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only from onStart on. It becomes transparent, unpadded, full width and
        // pinned to the bottom.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
