package constant

/**
 * 应用常量
 */
object AppConst {

    /** 编辑规则时键盘上方的快捷字符，第一个打开帮助 */
    val keyboardToolChars: List<String> = listOf(
        "❓", "@", "&", "|", "%", "/", ":", "[", "]", "{", "}", "<", ">", "\\", "$", "#", "!", ".",
        "href", "src", "textNodes", "xpath", "json", "css", "id", "class", "tag"
    )
}
