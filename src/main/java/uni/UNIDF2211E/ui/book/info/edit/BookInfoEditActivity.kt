/*
 * Edits a shelf book's details and cover, with the book chosen by the "bookUrl" extra. With no
 * extra nothing is loaded. Otherwise the ViewModel reads the stored book and bookData is handed to
 * an ObserverDispatcher. A new cover, whether a picked local file or a result passed to
 * coverChangeTo, is first written into the cover-address field. The preview is then redrawn from
 * that field, so the field decides which cover is shown.
 */
package uni.UNIDF2211E.ui.book.info.edit

import android.os.Bundle
import androidx.activity.viewModels
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher4
import app.dispatch2.ObserverDispatcher
import app.ui.click2.ClickHandler
import com.bumptech.glide.Glide
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityBookInfoEditBinding
import uni.UNIDF2211E.ui.book.changecover.ChangeCoverDialog
import uni.UNIDF2211E.ui.document.HandleFileContract

/** 书籍信息编辑：书名、作者、封面、简介；封面可选本地图片或换封面 */
class BookInfoEditActivity : VMFullBaseActivity<ActivityBookInfoEditBinding, BookInfoEditViewModel>(),
    ChangeCoverDialog.CallBack {

    override val binding by lazy { ActivityBookInfoEditBinding.inflate(layoutInflater) }
    val viewModel by viewModels<BookInfoEditViewModel>()

    /** 选本地图片作封面 */
    @JvmField
    val selectCoverLauncher = registerForActivityResult(HandleFileContract()) { result ->
        result.uri?.let { coverChangeTo(it.toString()) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        viewModel.bookData.observe(this, ObserverDispatcher(this, 2))
        intent.getStringExtra("bookUrl")?.let { viewModel.loadBook(it) }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(ClickDispatcher4(this, 4))
        binding.ivCover.setOnClickListener(ClickDispatcher(this, 3))
        binding.tvChangeCover.setOnClickListener(ClickHandler(this, 3))
    }

    /** 按封面地址栏显示封面 */
    fun updateCover() {
        // Reads the field's current text, so any change to the field shows only after this is
        // called. A load that fails shows the default cover image.
        Glide.with(this).load(binding.tieCoverUrl.text.toString())
            .placeholder(R.drawable.image_cover_book)
            .error(R.drawable.image_cover_book)
            .into(binding.ivCover)
    }

    override fun coverChangeTo(coverUrl: String) {
        binding.tieCoverUrl.setText(coverUrl)
        updateCover()
    }
}
