/*
 * Lets the user set how many seconds a page stays during automatic paging, kept in
 * ReadBookConfig.autoReadSpeed, with the seek bar and the speed label as views of that value.
 * initView wires the buttons and the bar and then calls updateSpeed, so both start from the stored
 * speed.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.dispatch2.ClickDispatcher
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogAutoReadBinding
import uni.UNIDF2211E.help.ReadBookConfig

/**
 * Auto page panel: ReadBookConfig.autoReadSpeed is the seconds a page stays (2..58); the bar runs
 * the other way (progress = 60 - speed), so further right turns pages faster.
 */
class AutoReadDialog : BaseDialogFragment(R.layout.dialog_auto_read) {

    /** The reader that pages by itself while this panel is used. */
    interface CallBack {
        fun onAutoReadStopped()
    }

    val binding by lazy { DialogAutoReadBinding.bind(requireView()) }

    override fun initView(view: View) {
        binding.tvSlower.setOnClickListener(ClickHandler(this, 5))
        binding.tvFaster.setOnClickListener(ClickDispatcher(this, 5))
        binding.tvDefault.setOnClickListener(ActionClickListener(this, 6))
        binding.tvStop.setOnClickListener(ClickActionHandler(this, 5))
        binding.seekAutoRead.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the user's drags write the speed; the progress set in updateSpeed leaves it
                // untouched.
                if (fromUser) {
                    // Progress 50 gives 10 s per page; progress 59 gives 1, raised to 2; progress
                    // 0 gives 60, cut to 58.
                    ReadBookConfig.autoReadSpeed = (60 - progress).coerceIn(2, 58)
                    updateSpeedLabel()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        updateSpeed()
    }

    /** Bar and label from the stored speed. */
    fun updateSpeed() {
        binding.seekAutoRead.progress = 60 - ReadBookConfig.autoReadSpeed
        updateSpeedLabel()
    }

    fun updateSpeedLabel() {
        binding.tvSpeed.text = "${ReadBookConfig.autoReadSpeed}秒/页"
    }

    override fun onStart() {
        super.onStart()
        // Shows the panel at the bottom edge, full width and as tall as its content, on a
        // transparent background.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
