/*
 * Parses import text into replace rules held in rules, with one checked flag per rule at the same
 * index in selectStatus. The two derived properties read those flags for the dialog's labels, and
 * importSelect stores the checked rules.
 */
package uni.UNIDF2211E.ui.association

import android.app.Application
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReplaceRule

class ImportReplaceRuleViewModel(application: Application) : BaseViewModel(application) {

    val errorLiveData = MutableLiveData<String>()
    val successLiveData = MutableLiveData<Int>()

    @JvmField
    val rules = ArrayList<ReplaceRule>()

    @JvmField
    val selectStatus = ArrayList<Boolean>()

    /**
     * An empty list never counts as all selected, so with no rules the select-all label stays in
     * its select state.
     */
    val isSelectAll: Boolean
        get() = selectStatus.isNotEmpty() && selectStatus.all { it }

    val selectCount: Int
        get() = selectStatus.count { it }

    fun import(text: String) {
        execute {
            val list = ReplaceRule.fromJsonArray(readImportJson(text))
            rules.clear()
            rules.addAll(list)
            // Both lists are rebuilt together so their indices line up, and every rule starts out
            // checked.
            selectStatus.clear()
            list.forEach { _ -> selectStatus.add(true) }
            list.size
        }.onSuccess {
            successLiveData.postValue(it)
        }.onError {
            errorLiveData.postValue(it.localizedMessage ?: "格式不对")
        }
    }

    /** 勾选的规则存为新规则 */
    fun importSelect() {
        val selected = rules.filterIndexed { index, _ -> selectStatus.getOrNull(index) == true }
        // Resetting id to 0 also changes the matching objects in rules, since filterIndexed keeps
        // the same references.
        selected.forEach { it.id = 0 }
        appDb.replaceRuleDao.insert(*selected.toTypedArray())
    }
}
