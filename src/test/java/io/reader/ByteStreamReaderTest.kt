/*
 * Tests ByteStreamReader on in-memory streams. It covers signed and unsigned bytes, hex strings,
 * little-endian ints, byte blocks and the position counter. It also checks that short reads are
 * refilled, that reading past the end throws EOFException, and that zero lengths are rejected.
 */
package io.reader

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.FilterInputStream

class ByteStreamReaderTest {

    @Test
    fun readsBytesHexAndLittleEndianInts() {
        val data = byteArrayOf(7, 0x0A, 0xFF.toByte(), 0x78, 0x56, 0x34, 0x12, 0xC8.toByte(), 1, 2)
        val reader = ByteStreamReader(ByteArrayInputStream(data))
        assertEquals(7.toByte(), reader.readByte())
        assertEquals("0AFF", reader.readHex(2))
        // Bytes 78 56 34 12 read as 0x12345678, which shows the int is read little-endian.
        assertEquals(0x12345678, reader.readInt())
        // 0xC8 read unsigned gives 200 rather than -56, returned as a Short.
        assertEquals(200.toShort(), reader.readUnsignedByte())
        assertArrayEquals(byteArrayOf(1, 2), reader.readBytes(2))
        // Each read advances position: 1 + 2 + 4 + 1 + 2 = 10 bytes.
        assertEquals(10L, reader.position)
    }

    @Test
    fun fillsBlocksFromShortReadsAndFailsAtTheEnd() {
        val oneByteAtATime = object : FilterInputStream(ByteArrayInputStream(byteArrayOf(1, 2, 0x78, 0x56, 0x34))) {
            // Each read returns at most one byte, so readBytes has to keep reading until the block
            // is full.
            override fun read(b: ByteArray, off: Int, len: Int) = super.read(b, off, minOf(len, 1))
        }
        val reader = ByteStreamReader(oneByteAtATime)
        assertArrayEquals(byteArrayOf(1, 2), reader.readBytes(2))
        // Only three bytes remain and readInt needs four, so it throws EOFException instead of
        // returning a partial value.
        assertThrows(EOFException::class.java) { reader.readInt() }
    }

    @Test
    fun rejectsZeroLength() {
        val reader = ByteStreamReader(ByteArrayInputStream(byteArrayOf(1)))
        assertThrows(IllegalArgumentException::class.java) { reader.readBytes(0) }
        assertThrows(IllegalArgumentException::class.java) { reader.readHex(0) }
        // Rejected calls consume nothing, so position stays 0.
        assertEquals(0L, reader.position)
    }
}
