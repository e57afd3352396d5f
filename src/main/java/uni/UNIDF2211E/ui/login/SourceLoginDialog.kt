/*
 * Looks up the source on the IO dispatcher and then builds the form. There is one inflated row per
 * loginUi entry, and rows of type password get a password input type. The source_login menu is
 * added, and its clicks go to SourceLoginMenuListener together with the parsed rows and the
 * source.
 */
package uni.UNIDF2211E.ui.login

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import com.example.flutter_utilapp.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.sourcelogin.SourceLoginMenuListener
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.rule.RowUi
import uni.UNIDF2211E.databinding.DialogSourceLoginBinding
import uni.UNIDF2211E.databinding.ItemSourceEditBinding

/** 书源登录：按书源的 loginUi 一行一个输入框，第 i 行的 id 是 i；参数 "sourceUrl" */
class SourceLoginDialog() : BaseDialogFragment(R.layout.dialog_source_login) {

    constructor(sourceUrl: String) : this() {
        arguments = Bundle().apply { putString("sourceUrl", sourceUrl) }
    }

    lateinit var binding: DialogSourceLoginBinding

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView(view: View) {
        binding = DialogSourceLoginBinding.bind(view)
        val sourceUrl = arguments?.getString("sourceUrl").orEmpty()
        launch {
            val source = withContext(Dispatchers.IO) {
                // Reads every source and filters in memory, so the cost grows with the number of
                // sources.
                appDb.bookSourceDao.all.firstOrNull { it.bookSourceUrl == sourceUrl }
            } ?: return@launch
            binding.toolBar.title = source.bookSourceName
            val rows = source.loginUi?.let {
                // Malformed JSON is caught by runCatching. Like a null loginUi, it yields an empty
                // row list rather than a crash.
                runCatching { Gson().fromJson(it, Array<RowUi>::class.java).toList() }.getOrNull()
            } ?: emptyList()
            rows.forEachIndexed { index, row ->
                val item = ItemSourceEditBinding.inflate(layoutInflater, binding.container, false)
                // The ids restart at 0 for each dialog, so they are unique only within container.
                item.root.id = index
                item.editText.hint = row.name
                if (row.type == "password") {
                    item.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                binding.container.addView(item.root)
            }
            binding.toolBar.inflateMenu(R.menu.source_login)
            binding.toolBar.setOnMenuItemClickListener(SourceLoginMenuListener(rows, this@SourceLoginDialog, source))
        }
    }
}
