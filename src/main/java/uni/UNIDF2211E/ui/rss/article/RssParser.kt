/*
 * Walks RSS or Atom XML with a pull parser. It builds one RssArticle per item or entry element and
 * collects it when that element closes. Tag names are lowercased, so matching ignores case. Child
 * tags outside an item or entry, such as the channel title, are ignored.
 */
package uni.UNIDF2211E.ui.rss.article

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * 解析 RSS 2.0（item）与 Atom（entry）里的文章标题、链接、时间和摘要
 */
object RssParser {

    fun parse(xml: String): List<RssArticle> {
        val parser = Xml.newPullParser()
        // With namespace processing off, prefixed names such as "atom:link" keep their prefix and
        // do not match "link".
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        val articles = ArrayList<RssArticle>()
        var current: RssArticle? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            // name is null for text events, which fall through the when.
            val name = parser.name?.lowercase()
            when (event) {
                XmlPullParser.START_TAG -> when {
                    // A new item start replaces any unfinished article.
                    name == "item" || name == "entry" -> current = RssArticle()
                    // Only the first date tag and the first description-like tag are kept, so
                    // "updated" coming after "published" does not overwrite it.
                    current != null -> when (name) {
                        "title" -> current.title = parser.nextText().trim()
                        "link" -> {
                            // Atom links carry the address in href, while RSS puts it in the
                            // element text.
                            val href = parser.getAttributeValue(null, "href")
                            current.link = href ?: parser.nextText().trim()
                        }
                        "pubdate", "published", "updated" ->
                            if (current.pubDate.isEmpty()) current.pubDate = parser.nextText().trim()
                        "description", "summary", "content" ->
                            if (current.description.isEmpty()) current.description = parser.nextText().trim()
                    }
                }
                // An item that is never closed before the end of input is dropped.
                XmlPullParser.END_TAG -> if ((name == "item" || name == "entry") && current != null) {
                    articles.add(current)
                    current = null
                }
            }
            event = parser.next()
        }
        return articles
    }
}
