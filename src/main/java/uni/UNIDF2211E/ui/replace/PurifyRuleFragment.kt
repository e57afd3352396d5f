/*
 * Shows one filtered page of replace rules, chosen by the type argument: 0 keeps rules with
 * isReplace set, 1 keeps the rest, and any other value keeps all. The rule table flow feeds the
 * adapter, and each emission passes through matches first. Bus events keyed EDIT_RULE,
 * EDIT_RULE_ALL and DELETE_RULE_ALL turn the check boxes on or off, select all, or delete the
 * selection. The last two carry a page type, so only the matching page acts. Switch changes and
 * deletions go through the activity-scoped view model, which is shared by every page of the host.
 */
package uni.UNIDF2211E.ui.replace

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReplaceRule
import uni.UNIDF2211E.databinding.FragmentPurifyRuleBinding
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity

/**
 * 净化规则的一页：type 0 替换规则，1 屏蔽规则，2 全部
 */
class PurifyRuleFragment : BaseFragment(R.layout.fragment_purify_rule), ReplaceRuleAdapter.CallBack {

    private lateinit var binding: FragmentPurifyRuleBinding
    private lateinit var adapter: ReplaceRuleAdapter
    private val viewModel by activityViewModels<ReplaceRuleViewModel>()
    private var type = 0

    override fun onViewCreated(view: View) {
        binding = FragmentPurifyRuleBinding.bind(view)
        // A missing bundle or key gives 0, the replace-only page.
        type = arguments?.getInt("type") ?: 0
    }

    override fun initView() {
        adapter = ReplaceRuleAdapter(requireContext(), this)
        // Check boxes start visible only when the host is a PurifyRuleActivity in edit mode; any
        // other host gives false.
        adapter.showCheck = (activity as? PurifyRuleActivity)?.editMode == true
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun observeEvents() {
        launch {
            // Each emission is the whole table, so filtering every time keeps the page in step
            // with inserts and deletes made on other screens.
            appDb.replaceRuleDao.flowAll().flowOn(Dispatchers.IO).collect { rules ->
                adapter.setItems(rules.filter { matches(it) })
            }
        }
        LiveEventBus.get("EDIT_RULE", Boolean::class.javaObjectType).observe(this, Observer {
            adapter.showCheck = it
        })
        LiveEventBus.get("EDIT_RULE_ALL", Int::class.javaObjectType).observe(this, Observer {
            // Several pages can be alive at once, so only the page whose type equals the payload
            // acts; e.g. payload 1 selects all on the blocking page only.
            if (it == type) adapter.selectAll()
        })
        LiveEventBus.get("DELETE_RULE_ALL", Int::class.javaObjectType).observe(this, Observer {
            if (it == type) {
                val selected = adapter.getSelection()
                // getSelection returns only selected rules still in the current list; an empty
                // selection sends nothing to the view model.
                if (selected.isNotEmpty()) viewModel.delete(*selected.toTypedArray())
            }
        })
    }

    private fun matches(rule: ReplaceRule): Boolean = when (type) {
        0 -> rule.isReplace
        1 -> !rule.isReplace
        else -> true
    }

    override fun update(vararg rule: ReplaceRule) {
        viewModel.update(*rule)
    }

    override fun edit(rule: ReplaceRule) {
        startActivity(ReplaceEditActivity.newIntent(requireContext(), rule.id, rule.isReplace))
    }

    companion object {
        fun newInstance(type: Int): PurifyRuleFragment {
            return PurifyRuleFragment().apply {
                // The type goes through arguments so that it survives the system recreating the
                // fragment.
                arguments = Bundle().apply { putInt("type", type) }
            }
        }
    }
}
