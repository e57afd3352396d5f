/*
 * Tests a round trip through UnicodeEscaper(127) and UnicodeUnescaper, and the unescaper's
 * handling of the plus and repeated-u forms and of short or non-hex escapes.
 */
package text.escape

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class UnicodeEscaperTest {

    @Test
    fun escapesNonAsciiAndUnescapesBack() {
        val text = "Hi 中文\n😀"
        val escaped = UnicodeEscaper(127).translate(text)
        // The newline is escaped along with the Chinese characters, and the emoji becomes its two
        // UTF-16 surrogate escapes.
        assertEquals("Hi \\u4E2D\\u6587\\u000A\\uD83D\\uDE00", escaped)
        assertEquals(text, UnicodeUnescaper().translate(escaped))
    }

    @Test
    fun unescapesPlusFormAndRejectsMalformedEscapes() {
        assertEquals("AB\\x", UnicodeUnescaper().translate("\\u+0041\\uu0042\\x"))
        assertThrows(IllegalArgumentException::class.java) { UnicodeUnescaper().translate("\\u4E2") }
        assertThrows(IllegalArgumentException::class.java) { UnicodeUnescaper().translate("\\uZZZZ") }
    }
}
