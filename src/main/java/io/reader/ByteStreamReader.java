/*
 * Reads fixed-size values from a wrapped InputStream and counts how many bytes have been consumed.
 * Each read method fills a byte array with readFully, so it gets every requested byte or throws
 * EOFException. It then calls advance to add the count to position before decoding the bytes.
 */
package io.reader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteStreamReader {

	public InputStream stream;
	public long position;

	public ByteStreamReader(InputStream input) throws IOException {
		stream = input;
	}

	// Saturates at Integer.MAX_VALUE once the int position overflows
	public final void advance(int length) {
		int advancedPos = (int) (position + length);
		position = advancedPos < 0 ? Integer.MAX_VALUE : advancedPos;
	}

	public final byte readByte() throws IOException {
		byte[] b = new byte[1];
		// A fresh DataInputStream on each call holds no bytes of its own, so the next read resumes
		// where this one stopped.
		new DataInputStream(stream).readFully(b);
		advance(1);
		return b[0];
	}

	public final byte[] readBytes(int length) throws IOException {
		// Zero or negative lengths are rejected before anything is read, so position stays
		// unchanged.
		if (length < 1) {
			System.out.println(length);
			throw new IllegalArgumentException("Length must > 0: " + length);
		}
		byte[] b = new byte[length];
		// Reads until the array is full; a stream that ends first throws EOFException.
		new DataInputStream(stream).readFully(b);
		advance(length);
		return b;
	}

	public final String readHex(int length) throws IOException {
		if (length < 1) {
			System.out.println(length);
			throw new IllegalArgumentException("Length must > 0: " + length);
		}
		byte[] b = new byte[length];
		new DataInputStream(stream).readFully(b);
		advance(length);
		int flags = ReaderConfig.flags;
		StringBuilder str = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Masking makes the byte unsigned, and the leading zero pads single digits, so each
			// byte gives exactly two upper-case characters: 0x0A becomes "0A" and -1 becomes "FF".
			int value = b[i] & 0xFF;
			String hexString = Integer.toHexString(value);
			if (hexString.length() < 2)
				str.append(0);
			String hex = hexString.toUpperCase();
			str.append(hex);
		}
		return str.toString();
	}

	// Little-endian 32-bit integer
	@SuppressWarnings("cast")
	public final int readInt() throws IOException {
		byte[] b = new byte[4];
		new DataInputStream(stream).readFully(b);
		advance(4);
		// Byte 0 is least significant: bytes 01 02 03 04 give 0x04030201.
		return (b[3] & 0xFF) << 24 | (b[2] & 0xFF) << 16 | (b[1] & 0xFF) << 8
				| (b[0] & 0xFF) << 0;
	}

	public final short readUnsignedByte() throws IOException {
		byte[] b = new byte[1];
		new DataInputStream(stream).readFully(b);
		advance(1);
		// The mask maps the signed byte to 0..255, so -1 becomes 255, and a short holds that
		// range.
		return (short) (b[0] & 0xFF);
	}
}
