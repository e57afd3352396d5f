/*
 * Lets the user pick one bookshelf group and marks the current choice with a check. The
 * preselected groupId and a requestCode come in through the arguments set by the secondary
 * constructor. The empty constructor is the one used when the fragment is recreated, so that state
 * has to live in the Bundle. A tap on a row changes groupId and redraws the list. The host is
 * found in onAttach, and onGroupSelected hands it requestCode so one host can tell its uses apart.
 */
package uni.UNIDF2211E.ui.book.group

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import com.example.flutter_utilapp.R
import kotlinx.coroutines.launch
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookGroup
import uni.UNIDF2211E.databinding.DialogGroupSelectBinding
import uni.UNIDF2211E.databinding.ItemGroupBinding

/** 选一个分组；确定时交给宿主的 CallBack（带打开时的 requestCode） */
class GroupSelectDialog() : BaseDialogFragment(R.layout.dialog_group_select) {

    /**
     * Values go into arguments rather than fields, so they survive the fragment being recreated.
     */
    constructor(groupId: Long, requestCode: Int) : this() {
        arguments = Bundle().apply {
            putLong("groupId", groupId)
            putInt("requestCode", requestCode)
        }
    }

    lateinit var binding: DialogGroupSelectBinding

    @JvmField
    var callBack: CallBack? = null

    @JvmField
    var requestCode = -1

    @JvmField
    var groupId = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment is preferred over the Activity. If neither implements CallBack,
        // callBack stays null.
        callBack = (parentFragment as? CallBack) ?: (context as? CallBack)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogGroupSelectBinding.bind(view)
        // Bundle getters return 0 for missing keys, so requestCode is -1 only when there are no
        // arguments at all. If the key alone is missing it is 0.
        groupId = arguments?.getLong("groupId") ?: 0L
        requestCode = arguments?.getInt("requestCode") ?: -1
        val adapter = GroupAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvCancel.setOnClickListener(ClickDispatcher3(this, 1))
        binding.tvOk.setOnClickListener(ClickDispatcher2(this, 2))
        launch {
            appDb.bookGroupDao.flowAll().collect { adapter.setItems(it) }
        }
    }

    private inner class GroupAdapter : RecyclerAdapter<BookGroup, ItemGroupBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): ItemGroupBinding {
            return ItemGroupBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemGroupBinding, item: BookGroup, payloads: MutableList<Any>) {
            binding.tvGroup.text = item.groupName
            // Each row is compared against the dialog's current groupId, so after a redraw exactly
            // the rows with that id are checked.
            binding.ivCheck.setImageResource(
                if (item.groupId == groupId) R.drawable.ic_check_circle else R.drawable.ic_uncheck_circle
            )
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun registerListener(holder: ItemViewHolder, binding: ItemGroupBinding) {
            binding.root.setOnClickListener {
                // A null item leaves the selection unchanged. The whole list is redrawn because
                // both the previously checked row and the new one change.
                groupId = getItem(holder.layoutPosition)?.groupId ?: return@setOnClickListener
                notifyDataSetChanged()
            }
        }
    }

    interface CallBack {
        fun onGroupSelected(requestCode: Int, groupId: Long)
    }
}
