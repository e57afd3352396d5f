/*
 * Edits one text rule, either a replacement or a blocking rule, on a single screen. The view model
 * loads the rule from the intent, and its callback fills the fields and the two scope toggles. The
 * OK button checks that at least one scope is on, writes the fields back into the rule and saves
 * it. A global layout listener watches the visible frame to show or hide a tool bar whose keys
 * insert text into the focused field.
 */
package uni.UNIDF2211E.ui.replace.edit

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.example.flutter_utilapp.R
import gd.AppConstants
import dialogs.DialogListUtils
import kotlin.math.abs
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.data.entities.ReplaceRule
import uni.UNIDF2211E.databinding.ActivityReplaceEditBinding
import uni.UNIDF2211E.ui.widget.KeyboardToolPop
import utils.ImportDialogLauncher

/**
 * Acts as its own layout listener and tool bar callback; both are registered in onActivityCreated,
 * and the listener is removed in onDestroy.
 */
class ReplaceEditActivity :
    VMFullBaseActivity<ActivityReplaceEditBinding, ReplaceEditViewModel>(),
    ViewTreeObserver.OnGlobalLayoutListener,
    KeyboardToolPop.CallBack {

    /**
     * Inflated on first use under a lock; the inflater is told not to call setContentView, so
     * attaching the root happens elsewhere.
     */
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ViewBindingInflater(this, false))

    val viewModel by viewModels<ReplaceEditViewModel>()

    private var keyboardToolPop: KeyboardToolPop? = null
    /**
     * Remembers the last keyboard state, so the tool bar is dismissed only when the keyboard goes
     * from shown to hidden, not on every layout pass.
     */
    private var keyboardShown = false

    /**
     * Scope toggles start with title on and content off, and applyScope overwrites them from the
     * loaded rule.
     */
    private var scopeTitle = true
    private var scopeContent = false

    // Shows the keyboard tool bar while the soft keyboard takes more than a fifth of the screen
    override fun onGlobalLayout() {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = ImportDialogLauncher.displayMetrics(this).heightPixels
        // Height below the visible frame; with a 2000 px screen and a frame ending at 1200 this is
        // 800, above the 400 threshold, so the keyboard counts as shown.
        val keypadHeight = screenHeight - rect.bottom
        val prevKeyboardShown = keyboardShown

        if (abs(keypadHeight) > screenHeight / 5) {
            keyboardShown = true
            // Adds 100 px of bottom padding while the keyboard is up; the else branch clears it
            // again.
            binding.main.setPadding(0, 0, 0, 100)
            keyboardToolPop?.let {
                // Skips a second show, and skips showing while the activity is finishing.
                if (!it.isShowing && !isFinishing) {
                    it.showAtLocation(binding.llContent, Gravity.BOTTOM, 0, 0)
                }
            }
        } else {
            keyboardShown = false
            binding.main.setPadding(0, 0, 0, 0)
            if (prevKeyboardShown) {
                keyboardToolPop?.dismiss()
            }
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        keyboardToolPop = KeyboardToolPop(this, AppConstants.keyboardToolChars, this)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)

        // The callback receives the loaded rule; isReplace picks the labels and whether the
        // replacement row is shown at all.
        viewModel.load(intent) {
            if (it.isReplace) {
                binding.tvTitle.run { text = "新增替换文字规则" }
                binding.tvReplaceRule.run { text = "将内容" }
                binding.tvScope.run { text = "适用范围" }
                binding.llReplaceTo.visibility = View.VISIBLE
            } else {
                binding.tvTitle.run { text = "新建屏蔽规则" }
                binding.tvReplaceRule.run { text = "屏蔽内容" }
                binding.tvScope.run { text = "适用范围" }
                binding.llReplaceTo.visibility = View.GONE
            }
            binding.etName.setText(it.name)
            binding.etReplaceRule.setText(it.pattern)
            binding.etReplaceTo.setText(it.replacement)
            applyScope(it)
            binding.etScope.setText(it.scope)
        }
        binding.ivBack.setOnClickListener {
            this.finish()
        }
        binding.tvSure.setOnClickListener {
            // Saving needs at least one scope; with both toggles off a toast is shown and the
            // screen stays open.
            if (!scopeTitle && !scopeContent) {
                Toast.makeText(this@ReplaceEditActivity, "选择作用范围，标题和正文至少选择一个", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Saves and sets RESULT_OK only when the view model holds a rule; otherwise the screen
            // closes with no result set.
            viewModel.rule?.let {
                viewModel.save(buildRule())
                // The rule screens refresh on OK (ResultCallback posts RULE_REFRESH).
                setResult(RESULT_OK)
            }
            finish()
        }
        binding.llBiaoti.setOnClickListener {
            scopeTitle = scopeTitle.not()
            if (scopeTitle) {
                binding.ivBiaoti.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_check_r))
            } else {
                binding.ivBiaoti.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_uncheck_r))
            }
        }
        binding.llZhengwen.setOnClickListener {
            scopeContent = scopeContent.not()
            if (scopeContent) {
                binding.ivZhengwen.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_check_r))
            } else {
                binding.ivZhengwen.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_uncheck_r))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The layout listener and the tool bar go with the screen.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        keyboardToolPop?.dismiss()
    }

    override fun sendText(text: String) {
        // The first tool key opens a help list instead of inserting text.
        if (text == AppConstants.keyboardToolChars[0]) {
            DialogListUtils.showList(
                this,
                getString(R.string.help),
                arrayListOf("正则教程"),
                HelpClickListener(this)
            )
        } else {
            // Blank keys insert nothing. Text goes only into a focused EditText, where it replaces
            // the selection; with the cursor at the end (start equal to length) or no cursor
            // (start -1), it is appended.
            if (!text.isBlank()) {
                window?.decorView?.findFocus()?.let {
                    if (it is EditText) {
                        val start: Int = it.selectionStart
                        val end: Int = it.selectionEnd
                        val edit = it.editableText
                        if (start >= 0 && start < edit.length) {
                            edit.replace(start, end, text)
                        } else {
                            edit.append(text)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the rule's two scope flags into the activity state and sets both icons to match.
     */
    fun applyScope(rule: ReplaceRule) {
        scopeTitle = rule.scopeTitle
        scopeContent = rule.scopeContent
        if (scopeContent) {
            binding.ivZhengwen.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_check_r))
        } else {
            binding.ivZhengwen.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_uncheck_r))
        }
        if (scopeTitle) {
            binding.ivBiaoti.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_check_r))
        } else {
            binding.ivBiaoti.setImageDrawable(ContextCompat.getDrawable(this@ReplaceEditActivity, R.drawable.ic_uncheck_r))
        }
    }

    /**
     * Writes the fields and scope flags into the view model's rule in place, or into a new rule
     * when there is none, and returns that rule.
     */
    fun buildRule(): ReplaceRule {
        val rule = viewModel.rule ?: ReplaceRule()
        rule.name = binding.etName.text.toString()
        rule.pattern = binding.etReplaceRule.text.toString()
        rule.replacement = binding.etReplaceTo.text.toString()
        rule.scopeTitle = scopeTitle
        rule.scopeContent = scopeContent
        rule.scope = binding.etScope.text.toString()
        return rule
    }

    companion object {

        /**
         * Builds the launch intent: id defaults to -1, pattern and scope are sent as null, isRegex
         * as false, and isReplace chooses which kind of rule the screen edits.
         */
        fun newIntent(
            context: Context,
            id: Long = -1,
            isReplace: Boolean = true,
        ): Intent {
            return Intent(context, ReplaceEditActivity::class.java).apply {
                putExtra("id", id)
                putExtra("pattern", null as String?)
                putExtra("replace", isReplace)
                putExtra("isRegex", false)
                putExtra("scope", null as String?)
            }
        }
    }
}
