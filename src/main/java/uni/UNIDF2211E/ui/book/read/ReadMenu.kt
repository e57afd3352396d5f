package uni.UNIDF2211E.ui.book.read

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.window.embedding.RunnableDispatcher
import app.api.AppConfig
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher4
import app.ui.click2.ClickActionHandler
import app.ui.listener.SettingClickListener
import app.ui.popup.ReadMorePopup
import app.ui.read.MenuAnimationListener
import com.example.flutter_utilapp.R
import model.ReadAloudConfig
import uni.UNIDF2211E.databinding.ViewReadMenuBinding
import uni.UNIDF2211E.ui.book.changesource.ChangeChapterSourceDialog
import uni.UNIDF2211E.ui.book.read.config.ReadProgressDialog
import uni.UNIDF2211E.ui.book.read.config.TocRegexDialog
import uni.UNIDF2211E.ui.widget.dialog.TextDialog
import uni.UNIDF2211E.utils.activity
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * The reader's menu over the page: the title bar at the top and the bottom bar with the setting,
 * style, brightness, listen and more-settings entries. It slides in on a tap in the middle of the
 * page and out again before the chosen action runs.
 */
class ReadMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    val binding = ViewReadMenuBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var morePopup: ReadMorePopup? = null

    /** True while the menu is shown. */
    var isMenuShown = false

    /** Runs once the menu has slid out. */
    var onHidden: (() -> Unit)? = null

    /** The title bar's tool row: each entry opens its sheet once the menu has slid out. */
    private val tools = mapOf<Int, () -> DialogFragment?>(
        R.id.tv_progress to { ReadProgressDialog() },
        R.id.tv_content_edit to { ContentEditDialog() },
        R.id.tv_toc_regex to { TocRegexDialog() },
        R.id.tv_chapter_source to {
            ReadAloudConfig.book?.let { ChangeChapterSourceDialog(it.name, it.author, it.durChapterIndex, it.durChapterTitle.orEmpty()) }
        },
        R.id.tv_help to { TextDialog(READ_HELP) }
    )

    init {
        gone()
        binding.vMask.setOnClickListener(ClickActionHandler(this, 4))
        binding.tvMore.setOnClickListener(ui.click.ActionClickListener(this, 5))
        binding.tvSetting.setOnClickListener(ClickDispatcher2(this, 6))
        binding.tvStyle.setOnClickListener(app.listeners.ActionClickListener(this, 4))
        binding.tvLight.setOnClickListener(SettingClickListener(this, 2))
        binding.tvListen.setOnClickListener(ClickDispatcher4(this, 5))
        binding.tvMoreSetting.setOnClickListener(app.ui.click2.ActionClickListener(this, 5))
        binding.tvSearch.setOnClickListener { runMenuOut { readActivity().openSearchActivity(null) } }
        binding.tvAutoRead.setOnClickListener { runMenuOut { readActivity().showAutoRead() } }
        tools.forEach { (id, dialog) ->
            findViewById<View>(id)?.setOnClickListener { runMenuOut { dialog()?.show(readActivity().supportFragmentManager, null) } }
        }
        // The title bar is padded below the status bar once the menu is laid out.
        post(RunnableDispatcher(binding, this, 3))
        refreshMenu()
    }

    fun readActivity(): ReadBookActivity = activity as ReadBookActivity

    fun upBookView(name: String?) {
        binding.tvBookName.text = name
    }

    /** Colours the bars after the reader theme preset (AppConfig.readStyle "0".."3"). */
    fun refreshMenu() {
        val index = AppConfig.readStyle.toIntOrNull()?.coerceIn(0, 3) ?: 1
        binding.slTop.setBackgroundColor(BG_COLORS[index])
        binding.slBottom.setBackgroundColor(BG_COLORS[index])
        val textColor = TEXT_COLORS[index]
        listOf<TextView>(binding.tvBookName, binding.tvSearch, binding.tvAutoRead, binding.tvMore, binding.tvSetting,
            binding.tvStyle, binding.tvLight, binding.tvListen, binding.tvMoreSetting).forEach { it.setTextColor(textColor) }
        tools.keys.forEach { findViewById<TextView>(it)?.setTextColor(textColor) }
    }

    fun runMenuIn() {
        visible()
        binding.slTop.visible()
        binding.slBottom.visible()
        isMenuShown = true
        binding.vMask.setOnClickListener(ClickActionHandler(this, 4))
        binding.slTop.startAnimation(slide(-1f, 0f, null))
        binding.slBottom.startAnimation(slide(1f, 0f, null))
        readActivity().upSystemUiVisibility()
    }

    /** Slides the menu out and then runs [onMenuOutEnd]; with the menu hidden it runs at once. */
    fun runMenuOut(onMenuOutEnd: (() -> Unit)?) {
        if (!isMenuShown) {
            onMenuOutEnd?.invoke()
            return
        }
        onHidden = onMenuOutEnd
        binding.slTop.startAnimation(slide(0f, -1f, null))
        binding.slBottom.startAnimation(slide(0f, 1f, MenuAnimationListener(this)))
    }

    private fun slide(from: Float, to: Float, listener: Animation.AnimationListener?): Animation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
        ).apply {
            duration = 200
            setAnimationListener(listener)
        }
    }

    companion object {
        const val INSTANCE = 0
        const val DEFAULT_VALUE = 0

        private val BG_COLORS = intArrayOf(0xEEF5F5F5.toInt(), 0xFFFFFFFF.toInt(), 0xFF2B2B2B.toInt(), 0xFFF3E9D2.toInt())
        private val TEXT_COLORS = intArrayOf(0xFF333333.toInt(), 0xFF333333.toInt(), 0xFFDDDDDD.toInt(), 0xFF5B4636.toInt())

        /** 帮助, shown as Markdown. */
        private const val READ_HELP = "## 阅读帮助\n\n" +
            "- 点页面左侧翻到上一页，右侧翻到下一页，中间打开菜单；**设置 → 点击区域** 可改每块的动作\n" +
            "- 音量键翻页、长按选择文字在 **设置** 里开关\n" +
            "- 选中文字后点 **词典** 查词"

        /** 设置: the reading setting sheet. */
        @JvmStatic
        fun openReadSetting(menu: ReadMenu) {
            menu.runMenuOut { menu.readActivity().showReadSetting() }
        }

        /** 界面: the reading style sheet. */
        @JvmStatic
        fun openReadStyle(menu: ReadMenu) {
            menu.runMenuOut { menu.readActivity().showReadStyle() }
        }

        /** 亮度: the brightness sheet. */
        @JvmStatic
        fun openReadLight(menu: ReadMenu) {
            menu.runMenuOut { menu.readActivity().showReadLight() }
        }
    }
}
