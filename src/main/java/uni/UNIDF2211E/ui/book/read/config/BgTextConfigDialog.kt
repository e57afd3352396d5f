/*
 * Edits the name and background of the reading style in ReadBookConfig.config and imports or
 * exports that style. Each of the three launchers sends its result through
 * FullBaseReadBookActivity.resultCallback to a handler on this dialog. After a change,
 * postUpConfig rebuilds the background, tells the reader over LiveEventBus and refreshes the
 * dialog. The typed name is written back and saved only on dismissal, and while open the dialog
 * counts itself in the activity's dialogCount.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.api.CallbackDispatcher
import app.dispatch.MultiCallback
import app.dispatch2.ClickDispatcher4
import app.mediasource.ResultCallbackDispatcher
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.reflect.KProperty
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogBgTextConfigBinding
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity
import uni.UNIDF2211E.ui.document.HandleFileContract
import uni.UNIDF2211E.utils.SelectImageContract

/**
 * Background and text of the style in use: its name, a background image, a preset style, and
 * import/export of the style as a zip (readConfig.json plus the image).
 */
class BgTextConfigDialog : BaseDialogFragment(R.layout.dialog_bg_text_config) {

    val binding by lazy { DialogBgTextConfigBinding.bind(requireView()) }

    /** The import/export row, shown on demand. */
    @JvmField
    var panel: View? = null

    /** An import result with this uri asks for an address instead of a file. */
    @JvmField
    val remoteUri = "remote://readConfig"

    /** Export name when the style has no name. */
    @JvmField
    val exportFileName = "readConfig.zip"

    /**
     * The launchers are registered as fields because the AndroidX result API requires registration
     * before the fragment is created.
     */
    private val selectBgImage: ActivityResultLauncher<Int?> =
        registerForActivityResult(SelectImageContract(), FullBaseReadBookActivity.resultCallback(CallbackDispatcher(this, 1)))
    private val importConfig: ActivityResultLauncher<((HandleFileContract.Options) -> Unit)?> =
        registerForActivityResult(HandleFileContract(), FullBaseReadBookActivity.resultCallback(ResultCallbackDispatcher(this, 4)))
    private val exportConfig: ActivityResultLauncher<((HandleFileContract.Options) -> Unit)?> =
        registerForActivityResult(HandleFileContract(), FullBaseReadBookActivity.resultCallback(MultiCallback(this, 7)))

    /**
     * The dialogCount increment here pairs with the decrement in onDismiss; both apply only when
     * the host is a ReadBookActivity.
     */
    override fun initView(view: View) {
        (activity as? uni.UNIDF2211E.ui.book.read.ReadBookActivity)?.let { it.dialogCount++ }
        panel = binding.llPanel
        binding.tvBgImage.setOnClickListener { selectBgImage.launch(null) }
        binding.tvPreset.setOnClickListener(ui.click.ActionClickListener(this, 7))
        binding.tvMore.setOnClickListener(ClickDispatcher4(this, 6))
        // The lambda handed to launch sets the picker's options, here only its title.
        binding.tvImport.setOnClickListener { importConfig.launch { it.title = "选择配置所在文件夹" } }
        binding.tvExport.setOnClickListener { exportConfig.launch { it.title = "选择导出文件夹" } }
        upView()
    }

    /** Shows the name and background of the style in use. */
    fun upView() {
        val config = ReadBookConfig.config
        binding.etName.setText(config.name)
        binding.ivBg.setImageDrawable(config.curRealBgDrawable(28, 28))
    }

    /** The style changed: the reader applies it. */
    fun postUpConfig() {
        // The background is rebuilt before the reader is told to reload the style and before the
        // preview reads it again.
        ReadBookConfig.upBg()
        LiveEventBus.get<Boolean>("upConfig").post(true)
        upView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The typed name reaches the style and the stored config only here, on dismissal.
        ReadBookConfig.config.name = binding.etName.text.toString()
        ReadBookConfig.save()
        (activity as? uni.UNIDF2211E.ui.book.read.ReadBookActivity)?.let {
            // After the count drops, the activity recomputes the system bars.
            it.dialogCount--
            it.upSystemUiVisibility()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
