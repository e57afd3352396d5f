/*
 * Single-fragment host: the start helper passes configTag, and initPage swaps the matching
 * settings fragment into flContent.
 */
package uni.UNIDF2211E.ui.config

import android.content.Context
import android.content.Intent
import android.os.Bundle
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityConfigBinding

/**
 * 主题设置、封面设置：按 configTag 显示 ThemeConfigFragment 或 CoverConfigFragment
 */
class ConfigActivity : BaseActivity<ActivityConfigBinding>() {

    override val binding by lazy { ActivityConfigBinding.inflate(layoutInflater) }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        // After a recreation the fragment manager restores the fragment that is already in place,
        // so adding another one here would stack a duplicate.
        if (savedInstanceState != null) return
        // Only COVER picks the cover screen. THEME, a missing tag or any other value opens the
        // theme screen.
        val fragment = if (intent.getStringExtra("configTag") == COVER) CoverConfigFragment() else ThemeConfigFragment()
        supportFragmentManager.beginTransaction().replace(binding.flContent.id, fragment).commit()
    }

    companion object {
        const val THEME = "theme"
        const val COVER = "cover"

        fun start(context: Context, configTag: String) {
            context.startActivity(Intent(context, ConfigActivity::class.java).putExtra("configTag", configTag))
        }
    }
}
