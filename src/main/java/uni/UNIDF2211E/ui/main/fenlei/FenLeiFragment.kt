/*
 * Hosts the category tab and picks its content from the stored gender preference. A value of 0
 * puts FenLeiMaleFragment into the child frame, 1 puts FenLeiFeMaleFragment there, and any other
 * value hides the frame and shows a two-column grid of all categories. loadData runs again
 * whenever a CHANGE_MALE_LIKE event arrives while the view exists, so changing the preference
 * rebuilds the content. Clicks on the gender label and the search icon go to dispatcher objects
 * built with this fragment and numeric codes.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.api.BookApi
import app.dispatch.MultiCallback
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pg.ToastUtils
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.bean.CategoryListBean
import uni.UNIDF2211E.databinding.FragmentFenleiBinding
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible
import util.PreferenceUtils
import kotlin.reflect.KProperty

/**
 * 分类页：男生、女生各自的分类浏览页；性别不限时列出全部分类卡片，点卡片进入该分类的榜单
 */
class FenLeiFragment : BaseFragment(R.layout.fragment_fenlei) {

    lateinit var binding: FragmentFenleiBinding

    @JvmField
    var genderPopup: PopupWindow? = null

    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View) {
        binding = FragmentFenleiBinding.bind(view)
    }

    override fun bindListeners() {
        binding.tvGender.setOnClickListener(ClickDispatcher2(this, 21))
        binding.ivSearch.setOnClickListener(ClickDispatcher3(this, 18))
    }

    override fun observeEvents() {
        // The fragment is the lifecycle owner, so delivery stops when it is destroyed. The view
        // check skips reloads while no view exists, because loadData touches binding.
        LiveEventBus.get("CHANGE_MALE_LIKE", Boolean::class.javaObjectType).observe(this, Observer {
            if (view != null) loadData()
        })
    }

    override fun loadData() {
        val gender = PreferenceUtils.getGender(context)
        // 0 gives 男生, 1 gives 女生, and any other value, such as -1, gives 不限.
        binding.tvGender.text = when (gender) {
            0 -> "男生"
            1 -> "女生"
            else -> "不限"
        }
        when (gender) {
            0 -> showChild(FenLeiMaleFragment())
            1 -> showChild(FenLeiFeMaleFragment())
            else -> showAllCategories()
        }
    }

    private fun showChild(fragment: Fragment) {
        binding.rvCategory.gone()
        binding.flChild.visible()
        // replace removes whatever child is already in the frame, so repeated loads leave exactly
        // one child, a fresh instance each time.
        childFragmentManager.beginTransaction().replace(R.id.fl_child, fragment).commit()
    }

    private fun showAllCategories() {
        // Removes a child left over from an earlier gender choice before the grid is shown in its
        // place.
        childFragmentManager.findFragmentById(R.id.fl_child)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        binding.flChild.gone()
        binding.rvCategory.visible()
        binding.rvCategory.layoutManager = GridLayoutManager(requireContext(), 2)
        disposables.add(
            BookApi.getInstance().fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (view == null) return@subscribe
                    // Male entries come first, then female ones. onEach sets gender to "female" on
                    // each female entry in place, so every card carries its gender. For example, 3
                    // male and 2 female categories give 5 cards, and the last 2 are marked female.
                    val categories = ArrayList<CategoryListBean.MaleBean>()
                    categories.addAll(bean.male)
                    categories.addAll(bean.female.onEach { it.gender = "female" })
                    val adapter = RankTopMaleAdapter(requireContext(), categories)
                    // Card taps go to a MultiCallback built with this fragment and code 0.
                    adapter.setOnClick(MultiCallback(this, 0))
                    binding.rvCategory.adapter = adapter
                }, {
                    // A failure leaves the grid with whatever adapter it had before and shows a
                    // toast.
                    ToastUtils.showToast(context, "分类加载失败")
                })
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any>>()
    }
}
