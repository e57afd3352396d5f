/*
 * Dialog fed through arguments. initView shows the word and routes dictHtml to ChangeDispatcher,
 * so an entry that is posted later and the one given in the arguments both reach the same
 * observer.
 */
package uni.UNIDF2211E.ui.dict

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.dispatch2.ChangeDispatcher
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogDictBinding

/**
 * 词典：显示打开者交来的词条（args "word"、"content"，content 为 html）；词条到达前转圈
 */
class DictDialog() : BaseDialogFragment(R.layout.dialog_dict) {

    /**
     * Stores the values in arguments, which survive re-creation. The no-argument constructor is
     * the one the system uses to rebuild the fragment.
     */
    constructor(word: String, content: String? = null) : this() {
        arguments = Bundle().apply {
            putString("word", word)
            putString("content", content)
        }
    }

    val binding by lazy { DialogDictBinding.bind(requireView()) }

    /** The entry to show; ChangeDispatcher(this, 2) stops the spinner and shows it. */
    val dictHtml = MutableLiveData<String>()

    override fun initView(view: View) {
        binding.tvWord.text = arguments?.getString("word")
        dictHtml.observe(viewLifecycleOwner, ChangeDispatcher(this, 2))
        arguments?.getString("content")?.let { dictHtml.postValue(it) }
    }
}
