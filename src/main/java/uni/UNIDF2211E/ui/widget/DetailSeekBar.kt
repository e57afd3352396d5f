package uni.UNIDF2211E.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import uni.UNIDF2211E.databinding.ViewDetailSeekBarBinding

/**
 * 带加减按钮与数值的拖动条；数值变化交给 onChanged
 */
class DetailSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    val binding = ViewDetailSeekBarBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var onChanged: @JvmSuppressWildcards ((Int) -> Unit)? = null

    init {
        binding.ivSeekPlus.setOnClickListener(ClickDispatcher(this, 17))
        binding.ivSeekReduce.setOnClickListener(SwitchClickListener(this, 19))
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvSeekValue.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onChanged?.invoke(seekBar.progress)
            }
        })
    }

    companion object {
        const val STEP = 1
    }
}
