package config

/** What the page's tip line can show, in the order of the stored index. */
object ApiConfig {

    fun getOptionNames(): List<String> = listOf("无", "章节标题", "时间", "阅读进度", "页数")
}
