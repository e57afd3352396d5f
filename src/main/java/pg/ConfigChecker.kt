/*
 * Decides whether the splash guide shows: never when the forbid flag is set, otherwise only if the
 * app's version code is missing from the list.
 */
package pg

import android.content.Context
import uni.UNIDF2211E.App

/**
 * 开屏引导配置：停用的版本号，逗号分隔；forbid.json 也可整体停用（system_config 的 forbid）
 */
class ConfigChecker(private val context: Context, private val config: String?) {

    fun isEnabled(): Boolean {
        if (context.getSharedPreferences("system_config", Context.MODE_PRIVATE).getBoolean("forbid", false)) {
            return false
        }
        val version = App.instance!!.versionCode.toString()
        // Example: "12, 15" with version 15 disables it; a null or empty list matches nothing.
        return config.orEmpty().split(",").none { it.trim() == version }
    }
}
