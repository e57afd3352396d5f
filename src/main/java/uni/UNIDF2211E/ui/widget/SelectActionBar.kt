package uni.UNIDF2211E.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.dispatch2.ClickDispatcher4
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.databinding.ViewSelectActionBarBinding

/**
 * 多选操作栏：全选开关、已选数量、主操作与次操作，点击交给 listener
 */
class SelectActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    val binding = ViewSelectActionBarBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var listener: SelectActionListener? = null

    @JvmField
    var allSelected = false

    init {
        binding.cbSelectedAll.setOnClickListener(ClickDispatcher4(this, 20))
        binding.tvMainAction.setOnClickListener(ActionClickListener(this, 21))
        binding.tvAction.setOnClickListener(ClickActionHandler(this, 19))
    }

    /**
     * 按已选数量与总数刷新文字和全选图标
     */
    fun upCountView(selectCount: Int, allCount: Int) {
        allSelected = allCount > 0 && selectCount == allCount
        binding.tvSelected.text = "已选 $selectCount/$allCount"
        binding.cbSelectedAll.setImageDrawable(
            ContextCompat.getDrawable(context, if (allSelected) R.drawable.ic_quanxuan else R.drawable.ic_weixuan)
        )
    }

    interface SelectActionListener {

        fun onSelectAll(selectAll: Boolean)

        fun onMainActionClick()

        fun onActionClick()
    }

    companion object {
        const val INSTANCE = 0
    }
}
