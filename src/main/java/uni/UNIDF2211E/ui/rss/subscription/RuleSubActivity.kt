package uni.UNIDF2211E.ui.rss.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.RuleSub
import uni.UNIDF2211E.databinding.ActivityRuleSubBinding
import uni.UNIDF2211E.databinding.DialogRuleSubEditBinding
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog
import uni.UNIDF2211E.ui.widget.recycler.ItemTouchCallback
import utils.ImportDialogLauncher

/**
 * 规则订阅：按地址导入书源、订阅源或替换规则；可新增、编辑、删除、拖动排序
 */
class RuleSubActivity : BaseActivity<ActivityRuleSubBinding>(), RuleSubAdapter.Callback {

    override val binding by lazy { ActivityRuleSubBinding.inflate(layoutInflater) }

    private lateinit var adapter: RuleSubAdapter

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        adapter = RuleSubAdapter(this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        ItemTouchHelper(ItemTouchCallback(adapter)).attachToRecyclerView(binding.recyclerView)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvAdd.setOnClickListener { editSub(RuleSub(customOrder = adapter.itemCount)) }
        launch {
            appDb.ruleSubDao.flowAll().flowOn(Dispatchers.IO).collect {
                adapter.setItems(it)
            }
        }
    }

    override fun onOpen(sub: RuleSub) {
        val dialog = when (sub.type) {
            0 -> ImportBookSourceDialog(sub.url, false)
            1 -> ImportRssSourceDialog(sub.url, false)
            else -> ImportReplaceRuleDialog(sub.url, false)
        }
        ImportDialogLauncher.show(this, dialog)
    }

    override fun onEdit(sub: RuleSub) {
        editSub(sub)
    }

    override fun onDelete(sub: RuleSub) {
        AlertDialog.Builder(this)
            .setTitle(R.string.sure_del)
            .setMessage(sub.name)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                launch { withContext(Dispatchers.IO) { appDb.ruleSubDao.delete(sub) } }
            }
            .show()
    }

    /** 两项顺序号相同时无法互换，先按当前顺序重新编号 */
    override fun onOrderUnchanged() {
        val subs = adapter.items.toList()
        subs.forEachIndexed { index, sub -> sub.customOrder = index + 1 }
        launch { withContext(Dispatchers.IO) { appDb.ruleSubDao.update(*subs.toTypedArray()) } }
    }

    override fun saveOrder(vararg subs: RuleSub) {
        launch { withContext(Dispatchers.IO) { appDb.ruleSubDao.update(*subs) } }
    }

    private fun editSub(sub: RuleSub) {
        val dialogBinding = DialogRuleSubEditBinding.inflate(LayoutInflater.from(this))
        dialogBinding.spType.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, resources.getStringArray(R.array.rule_type)
        )
        dialogBinding.spType.setSelection(sub.type)
        dialogBinding.etName.setText(sub.name)
        dialogBinding.etUrl.setText(sub.url)
        AlertDialog.Builder(this)
            .setTitle("规则订阅")
            .setView(dialogBinding.root)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                sub.type = dialogBinding.spType.selectedItemPosition
                sub.name = dialogBinding.etName.text.toString()
                sub.url = dialogBinding.etUrl.text.toString()
                launch {
                    withContext(Dispatchers.IO) {
                        if (sub.id == 0L) appDb.ruleSubDao.insert(sub) else appDb.ruleSubDao.update(sub)
                    }
                }
            }
            .show()
    }
}
