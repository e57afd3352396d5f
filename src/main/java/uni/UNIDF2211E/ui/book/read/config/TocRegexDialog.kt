/*
 * Bottom sheet listing the txt title rules from appDb. A coroutine collects the rules flow, picks
 * the initial tick from the open book's tocUrl, and refills TocRegexAdapter on every change.
 * editRule writes a rule back, which the flow then delivers again. OK copies the ticked rule's
 * regex into the book and asks the reader to reload it.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.SwitchClickListener
import app.ui.config.TocRegexCheckedListener
import app.ui.config.TocRegexClickListener
import app.ui.config.TocRegexEnableListener
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import model.ReadAloudConfig
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.TxtTocRule
import uni.UNIDF2211E.databinding.DialogTocRegexBinding
import uni.UNIDF2211E.databinding.ItemTocRegexBinding
import uni.UNIDF2211E.ui.book.read.ReadBookActivity

/**
 * The title rules a local txt book is cut into chapters by. One rule is picked for the open book
 * (kept in its tocUrl); rules can be switched off or edited.
 */
class TocRegexDialog : BaseDialogFragment(R.layout.dialog_toc_regex) {

    val binding by lazy { DialogTocRegexBinding.bind(requireView()) }

    /** Name of the rule ticked in the list. */
    @JvmField
    var selectedName: String? = null

    /**
     * Set in initView before the rules coroutine starts filling it.
     */
    lateinit var adapter: TocRegexAdapter

    override fun initView(view: View) {
        adapter = TocRegexAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvCancel.setOnClickListener(SwitchClickListener(this, 8))
        binding.tvOk.setOnClickListener { applyRule() }
        // Collects for as long as this dialog's coroutine scope lives, so each change to the
        // stored rules redraws the list.
        launch {
            // The query runs on IO, while setItems runs on the collector's own dispatcher.
            appDb.txtTocRuleDao.flowAll().flowOn(Dispatchers.IO).collect { rules ->
                if (selectedName == null) {
                    val tocUrl = ReadAloudConfig.book?.tocUrl
                    selectedName = rules.firstOrNull { it.rule == tocUrl }?.name
                }
                adapter.setItems(rules)
            }
        }
    }

    /** The ticked rule cuts the open book from now on (the reader cuts it anew and stores it). */
    private fun applyRule() {
        // With no ticked rule, no book, or a host other than ReadBookActivity, OK just dismisses.
        val rule = adapter.items.firstOrNull { it.name == selectedName }
        val book = ReadAloudConfig.book
        if (rule != null && book != null) {
            // The book stores the regex itself, not the rule's name.
            book.tocUrl = rule.rule
            (activity as? ReadBookActivity)?.viewModel?.reloadBook(book)
        }
        // Allows state loss, so the dismiss also works after the host has saved its state.
        dismissAllowingStateLoss()
    }

    /** Edits [rule] (a new one when null): its name and title regex. */
    fun editRule(rule: TxtTocRule?) {
        val context = requireContext()
        // A new TxtTocRule is made when rule is null; an existing one is changed in place.
        val edited = rule ?: TxtTocRule()
        val name = EditText(context).apply { hint = "名称"; setText(edited.name) }
        val regex = EditText(context).apply { hint = "正则"; setText(edited.rule) }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(regex)
        }
        AlertDialog.Builder(context)
            .setTitle("编辑目录规则")
            .setView(layout)
            .setPositiveButton("确定") { _, _ ->
                edited.name = name.text.toString()
                edited.rule = regex.text.toString()
                // Written on IO, after which the open rules flow delivers the changed list.
                launch(Dispatchers.IO) { appDb.txtTocRuleDao.insert(edited) }
            }
            .setNegativeButton("取消", null)
            .show()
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

    /**
     * Rows of rules: the radio tick follows selectedName, and the switch shows the rule's enable
     * flag.
     */
    inner class TocRegexAdapter : RecyclerAdapter<TxtTocRule, ItemTocRegexBinding>(requireContext()) {

        /**
         * The same as itemCount, since there are no header rows.
         */
        fun getActualItemCount(): Int = itemCount

        fun getHeaderCount(): Int = 0

        override fun getViewBinding(parent: ViewGroup): ItemTocRegexBinding {
            return ItemTocRegexBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemTocRegexBinding, item: TxtTocRule, payloads: MutableList<Any>) {
            // Set before the payload check, so a payload-only rebind still moves the tick.
            binding.rbRegexName.isChecked = item.name == selectedName
            // A payload only moves the tick.
            if (payloads.isNotEmpty()) return
            binding.rbRegexName.text = item.name
            binding.swtEnabled.isChecked = item.enable
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemTocRegexBinding) {
            binding.rbRegexName.setOnCheckedChangeListener(TocRegexEnableListener(this@TocRegexDialog, this, holder))
            binding.swtEnabled.setOnCheckedChangeListener(TocRegexCheckedListener(this, holder, this@TocRegexDialog))
            binding.tvEdit.setOnClickListener(TocRegexClickListener(this@TocRegexDialog, this, holder))
        }
    }
}
