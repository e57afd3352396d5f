/*
 * Round-trips non-ASCII text through backslash-u escapes and checks which forms the unescaper
 * accepts or rejects.
 */
package vb

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class AsciiEscaperTest {

    @Test
    fun escapesNonAsciiAndUnescapesBack() {
        val text = "书名: 三体 😀"
        val escaped = AsciiEscaper().translate(text)
        // The emoji lies outside the Basic Multilingual Plane, so it becomes its two UTF-16
        // surrogates.
        assertEquals("\\u4E66\\u540D: \\u4E09\\u4F53 \\uD83D\\uDE00", escaped)
        assertEquals(text, UnicodeUnescaper().translate(escaped))
    }

    @Test
    fun unescapesPlusFormAndRejectsMalformedEscapes() {
        // A plus sign after the u is accepted.
        assertEquals("é", UnicodeUnescaper().translate("\\u+00E9"))
        assertThrows(IllegalArgumentException::class.java) { UnicodeUnescaper().translate("\\u00") }
        assertThrows(IllegalArgumentException::class.java) { UnicodeUnescaper().translate("\\u00G1") }
    }
}
