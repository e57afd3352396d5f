package uni.UNIDF2211E.ui.rss.article

/**
 * RSS 或 Atom 里的一篇文章
 */
class RssArticle(
    var title: String = "",
    var link: String = "",
    var pubDate: String = "",
    var description: String = ""
)
