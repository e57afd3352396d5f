package io.reader;

/** Reader options shared by the binary readers of this package. */
public final class ReaderConfig {

	public static int flags;

	private ReaderConfig() {
	}
}
