/*
 * Shows the female category names in a three-column grid. loadData fetches the category list on an
 * IO thread, stores bean.female in categories on the main thread and refreshes the grid. The inner
 * adapter reads categories directly, so the grid matches the field only after that notify call. A
 * row tap sends its adapter position to a ResultCallback built with this fragment and code 0.
 * Requests still pending are dropped when the view is destroyed.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BookApi
import app.dispatch.ResultCallback
import com.example.flutter_utilapp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pg.ToastUtils
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.base.BaseListAdapter
import uni.UNIDF2211E.data.bean.CategoryListBean
import uni.UNIDF2211E.databinding.FragmentFenleiFemaleBinding
import uni.UNIDF2211E.databinding.ItemFenleiFemaleBinding
import kotlin.reflect.KProperty

/**
 * 女生分类：分类名列表，点一个分类按它的名字搜索
 */
class FenLeiFeMaleFragment : BaseFragment(R.layout.fragment_fenlei_female) {

    lateinit var binding: FragmentFenleiFemaleBinding

    @JvmField
    var categories: List<CategoryListBean.MaleBean> = emptyList()

    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View) {
        binding = FragmentFenleiFemaleBinding.bind(view)
    }

    override fun initView() {
        binding.rvCategory.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvCategory.adapter = CategoryAdapter(ResultCallback(this, 0))
    }

    override fun loadData() {
        disposables.add(
            BookApi.getInstance().fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (view == null) return@subscribe
                    // Replaces the whole list, and the full refresh below redraws every row from
                    // it.
                    categories = bean.female
                    binding.rvCategory.adapter?.notifyDataSetChanged()
                }, {
                    // On failure only a toast is shown, and categories keeps its earlier contents.
                    ToastUtils.showToast(context, "分类加载失败")
                })
        )
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container reusable, so a later view of this fragment
        // can add new requests to it.
        disposables.clear()
        super.onDestroyView()
    }

    private inner class CategoryAdapter(private val listener: BaseListAdapter.OnItemClickListener) :
        RecyclerView.Adapter<CategoryAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return Holder(ItemFenleiFemaleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.tvCategory.text = categories[position].name
            holder.binding.root.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so a row
                // that has moved since binding still maps to the right entry. NO_POSITION (-1)
                // fails the range check and is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos in categories.indices) listener.onItemClick(pos)
            }
        }

        override fun getItemCount(): Int = categories.size

        inner class Holder(val binding: ItemFenleiFemaleBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any>>()
    }
}
