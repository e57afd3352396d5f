/*
 * Each case encodes known Chinese text as GBK or UTF-8 bytes and expects the exact text back, so a
 * wrong charset choice shows up as a failed comparison. convert wraps the bytes in an OkHttp
 * ResponseBody with an optional media type and passes an optional charset name to
 * EncodingConverter.
 */
package app.mediasource

import encoding.EncodingConverter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.charset.Charset

/** 响应体转文本：去 BOM，依次按指定编码、响应头、文档声明、字节内容判断编码 */
@RunWith(RobolectricTestRunner::class)
class ListenerAdapterTest {

    private fun convert(bytes: ByteArray, contentType: String? = null, charsetName: String? = null): String =
        ListenerAdapter(EncodingConverter(charsetName), 3).convert(bytes.toResponseBody(contentType?.toMediaType())) as String

    private val gbk = Charset.forName("GBK")

    @Test
    fun stripsTheBomAndPrefersGivenCharsetThenHeader() {
        val bom = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
        // No charset name and no header are given here, so the three BOM bytes must be removed
        // rather than showing up as a leading character.
        assertEquals("书名", convert(bom + "书名".toByteArray()))
        assertEquals("第一章", convert("第一章".toByteArray(gbk), charsetName = "GBK"))
        assertEquals("第一章", convert("第一章".toByteArray(gbk), contentType = "text/plain; charset=gbk"))
        // 指定了不认识的编码时改用后面的来源
        assertEquals("第一章", convert("第一章".toByteArray(gbk), contentType = "text/plain; charset=gbk", charsetName = "nope"))
    }

    @Test
    fun readsTheDocumentsOwnDeclaration() {
        val xml = """<?xml version="1.0" encoding="GBK"?><book>三体</book>"""
        // The expected value is the whole document, declaration included, so the text is only
        // decoded and nothing is stripped.
        assertEquals(xml, convert(xml.toByteArray(gbk)))
        val html = """<html><head><meta http-equiv="Content-Type" content="text/html; charset=gbk"></head><body>章节正文</body></html>"""
        assertEquals(html, convert(html.toByteArray(gbk)))
    }

    @Test
    fun detectsTheCharsetFromTheBytes() {
        val text = "这是一段没有任何编码声明的中文正文内容，用来判断编码。"
        assertEquals(text, convert(text.toByteArray(gbk)))
        // toByteArray without a charset encodes UTF-8, so detection must recognise UTF-8 bytes as
        // well as GBK ones.
        assertEquals(text, convert(text.toByteArray()))
        // 页面的 content-type 只写了媒体类型，没有编码
        val page = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html\"></head><body>$text</body></html>"
        // With no charset in the meta tag, the GBK page can only come back intact if the charset
        // is detected from its bytes.
        assertEquals(page, convert(page.toByteArray(gbk)))
    }
}
