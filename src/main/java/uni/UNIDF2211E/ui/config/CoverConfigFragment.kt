/*
 * Two buttons launch the same image picker, and the request code passed as the launch input tells
 * them apart. The picked result goes to ResultCallbackDispatcher.
 */
package uni.UNIDF2211E.ui.config

import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.mediasource.ResultCallbackDispatcher
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.databinding.FragmentCoverConfigBinding
import uni.UNIDF2211E.utils.SelectImageContract

/**
 * 封面设置: the default cover images for books without a cover, by day and by night.
 */
class CoverConfigFragment : BaseFragment(R.layout.fragment_cover_config) {

    @JvmField
    val dayCoverRequest = 111

    @JvmField
    val darkCoverRequest = 112

    /**
     * Registered during construction, before the fragment is created, as registerForActivityResult
     * requires. The cast fits the dispatcher to the contract's result type.
     */
    @Suppress("UNCHECKED_CAST")
    private val selectImage = registerForActivityResult(
        SelectImageContract(),
        ResultCallbackDispatcher(this, 8) as ActivityResultCallback<SelectImageContract.Result>
    )

    override fun onViewCreated(view: View) {
        val binding = FragmentCoverConfigBinding.bind(view)
        binding.tvCoverDay.setOnClickListener { selectImage.launch(dayCoverRequest) }
        binding.tvCoverDark.setOnClickListener { selectImage.launch(darkCoverRequest) }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
