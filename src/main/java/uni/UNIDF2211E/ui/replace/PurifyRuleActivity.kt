/*
 * Three-page rule screen whose pages are PurifyRuleFragment instances for types 0, 1 and 2.
 * selectTab keeps ruleIndex, ruleType and the tab highlight in step with the pager; it is called
 * on every page change and once at start. updateEditMode shows either the edit bar or the edit
 * button, based on editMode. Most buttons hand their clicks to dispatcher objects built with this
 * activity and a numeric code, and the edit screen's result goes to a ResultCallback with code 5.
 */
package uni.UNIDF2211E.ui.replace

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.dispatch.ResultCallback
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.listeners.ActionClickListener
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import app.ui.listener.SettingClickListener
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityPurifyRuleBinding
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * 净化规则：替换、屏蔽、全部三页；编辑模式下可全选、删除所选
 */
@Suppress("UNCHECKED_CAST")
class PurifyRuleActivity : BaseActivity<ActivityPurifyRuleBinding>() {

    override val binding by lazy { ActivityPurifyRuleBinding.inflate(layoutInflater) }

    /** 当前页的下标，全选事件按它找页面 */
    @JvmField
    var ruleIndex: Int? = 0

    /** 当前页的规则类型：0 替换，1 屏蔽，2 全部 */
    @JvmField
    var ruleType = 0

    /** 编辑（多选）中不切换页面 */
    @JvmField
    var isSelecting = false

    /**
     * Decides which of the edit bar and the edit button is shown. After changing it, call
     * updateEditMode, which also copies it into isSelecting.
     */
    @JvmField
    var editMode = false

    /**
     * The list order matches the page index, so tab i is tvTab i.
     */
    private val tabViews: List<TextView> by lazy { listOf(binding.tvTab0, binding.tvTab1, binding.tvTab2) }

    /**
     * Registered in a field initializer, before the activity starts, which the result API
     * requires. The callback is cast to the type the contract expects.
     */
    private val editResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 5) as ActivityResultCallback<ActivityResult>
        )

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        // The instances are created once here, and the pager adapter returns these same objects,
        // so this list's order fixes the page order.
        val fragments = listOf<Fragment>(
            PurifyRuleFragment.newInstance(0), PurifyRuleFragment.newInstance(1), PurifyRuleFragment.newInstance(2)
        )
        binding.viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        // Swipes update the highlight and ruleType the same way tab taps do.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // onPageSelected does not fire for the initial page, so page 0 is selected by hand.
        selectTab(0)
        updateEditMode()
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(ClickDispatcher3(this, 20))
        binding.tvAdd.setOnClickListener(ClickDispatcher2(this, 22))
        binding.tvEdit.setOnClickListener(SettingClickListener(this, 13))
        binding.tvManage.setOnClickListener(ActionClickListener(this, 21))
        // Fully qualified because another class named ActionClickListener is already imported.
        binding.llTab0.setOnClickListener(app.ui.click2.ActionClickListener(this, 19))
        binding.llTab1.setOnClickListener(ClickActionHandler(this, 16))
        binding.llTab2.setOnClickListener(ClickHandler(this, 19))
        binding.tvSelectAll.setOnClickListener(ClickDispatcher(this, 16))
        binding.tvDelete.setOnClickListener(SwitchClickListener(this, 17))
        // Also fully qualified, as a third class named ActionClickListener.
        binding.tvDone.setOnClickListener(ui.click.ActionClickListener(this, 17))
    }

    /** 高亮第 index 页的标签，并记下它的下标与规则类型 */
    fun selectTab(index: Int) {
        ruleIndex = index
        // Set to the same value as the index, so page 1 gives type 1, which means block.
        ruleType = index
        tabViews.forEachIndexed { i, textView ->
            val color = if (i == index) R.color.color_f04033 else R.color.text_title
            textView.setTextColor(ContextCompat.getColor(this, color))
            // Fake bold thickens the selected tab's text without changing its typeface.
            textView.paint.isFakeBoldText = i == index
        }
    }

    /** 按 editMode 切换编辑栏 */
    fun updateEditMode() {
        isSelecting = editMode
        if (editMode) {
            binding.llEdit.visible()
            binding.tvEdit.gone()
        } else {
            binding.llEdit.gone()
            binding.tvEdit.visible()
        }
    }

    /** 新建当前页类型的规则，屏蔽页新建屏蔽规则 */
    fun addRule() {
        // Types 0 and 2 open a replace editor and type 1 opens a block editor. The result comes
        // back through editResult.
        editResult.launch(ReplaceEditActivity.newIntent(this, isReplace = ruleType != 1))
    }

    /** 打开完整的替换规则管理 */
    fun onActionClick() {
        // Opens the full rule manager as a plain activity, with no result expected.
        startActivity(Intent(this, ReplaceRuleActivity::class.java))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val INSTANCE = 0
        const val REQUEST_CODE = 0
    }
}
