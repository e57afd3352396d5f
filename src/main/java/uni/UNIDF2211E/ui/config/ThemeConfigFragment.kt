package uni.UNIDF2211E.ui.config

import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.mediasource.ResultCallbackDispatcher
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.databinding.FragmentThemeConfigBinding
import uni.UNIDF2211E.utils.SelectImageContract

/**
 * 主题设置: the day and night background images every screen draws behind its content.
 */
class ThemeConfigFragment : BaseFragment(R.layout.fragment_theme_config) {

    @JvmField
    val dayBackgroundRequest = 121

    @JvmField
    val nightBackgroundRequest = 122

    @Suppress("UNCHECKED_CAST")
    private val selectImage = registerForActivityResult(
        SelectImageContract(),
        ResultCallbackDispatcher(this, 9) as ActivityResultCallback<SelectImageContract.Result>
    )

    override fun onViewCreated(view: View) {
        val binding = FragmentThemeConfigBinding.bind(view)
        binding.tvBgDay.setOnClickListener { selectImage.launch(dayBackgroundRequest) }
        binding.tvBgNight.setOnClickListener { selectImage.launch(nightBackgroundRequest) }
    }

    /**
     * Re-creates the open screens so they load the background of the current theme.
     */
    fun refreshTheme() {
        LiveEventBus.get<String>("RECREATE").post("")
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
