package search

import uni.UNIDF2211E.data.entities.Book

/**
 * One hit of a search in the open book's text: the chapter it is in, the text around it and where
 * the query starts in the chapter.
 */
class SearchResult(
    @JvmField val query: String = "",
    @JvmField val chapterIndex: Int = 0,
    @JvmField val chapterTitle: String = "",
    @JvmField val resultText: String = "",
    @JvmField val queryIndexInChapter: Int = 0,
    @JvmField val book: Book? = null
)
