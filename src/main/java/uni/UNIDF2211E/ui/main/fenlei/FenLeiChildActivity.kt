/*
 * Shows one category's ranking screen. The title bar shows the category name from the intent, back
 * closes the screen, and a RankAllTypeCategoryFragment built from the name, the gender and 0 fills
 * the content frame.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.os.Bundle
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityFenleiChildBinding

/**
 * 一个分类的榜单页：标题为分类名，内容为热门/高分/新书/完结榜单
 */
class FenLeiChildActivity : BaseActivity<ActivityFenleiChildBinding>() {

    override val binding by lazy { ActivityFenleiChildBinding.inflate(layoutInflater) }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name") ?: ""
        // A missing gender extra falls back to "male", and a missing name becomes an empty title.
        val gender = intent.getStringExtra("gender") ?: "male"
        binding.tvTitle.text = name
        binding.ivBack.setOnClickListener { finish() }
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and replacing it would throw away that restored fragment and its
        // state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, RankAllTypeCategoryFragment.FACTORY.newInstance(name, gender, 0))
                .commit()
        }
    }
}
