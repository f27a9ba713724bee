package app.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Utility methods for working with {@link InputStream}s
 */
public final class StreamUtils {

	/**
	 * Reads all bytes from the input stream and returns them as a byte array.
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		// Passing null is rejected at once rather than failing on the first read.
		if (in == null) {
			throw new NullPointerException();
		}

		// Chunks start at 8 KiB and double each time one fills, so the number of chunks stays
		// small even for large input.
		int BUFFER_SIZE = 8192;
		Deque<byte[]> bufs = new ArrayDeque<byte[]>(20);
		int totalLen = 0;
		int bufSize = BUFFER_SIZE;

		// The loop exits only after exactly MAX_ARRAY_LEN bytes; one more read then tells an exact
		// fit (returned) from overflow (OutOfMemoryError).
		while ( totalLen < MAX_ARRAY_LEN ) {

			// The last chunk is trimmed so totalLen can never pass MAX_ARRAY_LEN.
			byte[] buf = new byte[Math.min(bufSize, MAX_ARRAY_LEN - totalLen)];

			bufs.add(buf);
			int off = 0;

			while ( off < buf.length ) {

				int r = in.read(buf, off, buf.length - off);
				// The final chunk may be only partly filled; concatChunks copies just totalLen
				// bytes.
				if (r == -1)
					return concatChunks(bufs, totalLen);
				off += r;
				totalLen += r;
			}

			// double the chunk size, saturating at the int range
			long doubled = (long) bufSize * 2;
			if (doubled > Integer.MAX_VALUE)
				bufSize = Integer.MAX_VALUE;
			else if (doubled < Integer.MIN_VALUE)
				bufSize = Integer.MIN_VALUE;
			else
				bufSize = (int) doubled;
		}

		// read MAX_ARRAY_LEN, check for EOF
		if (in.read() == -1)
			return concatChunks(bufs, MAX_ARRAY_LEN);
		// else still input remaining
		throw new OutOfMemoryError("input is too large to fit in a byte array");
	}

	/**
	 * Largest array length that is allocated.
	 */
	private static final int MAX_ARRAY_LEN = Integer.MAX_VALUE - 8;

	/**
	 * Assumes {@code bufs} has at least {@code totalLen} bytes.
	 */
	public static byte[] concatChunks(Deque<byte[]> bufs, int totalLen) {
		// Consumes chunks from the front of bufs. With totalLen 0 it returns an empty array and
		// leaves bufs untouched. Example: chunks of 8192 and 16384 with totalLen 10000 copy 8192
		// bytes, then 1808.
		byte[] result = new byte[totalLen];
		int remaining = totalLen;

		while ( remaining > 0 ) {
			byte[] buf = bufs.removeFirst();
			int bytesToCopy = Math.min(remaining, buf.length);
			int resultOffset = totalLen - remaining;
			System.arraycopy(buf, 0, result, resultOffset, bytesToCopy);
			remaining -= bytesToCopy;
		}


		return result;
	}

	/**
	 * an {@link OutputStream} that will simply discard data; the instance is not kept
	 */
	static {
		// This instance is never stored. The array writes only reject null and discard everything
		// else.
		new OutputStream() {

			/** Discards the specified byte. */
			@Override
			public void write(int b) {
			}

			/** Discards the specified byte array. */
			@Override
			public void write(byte[] b) {
				if (b == null) {
					throw new NullPointerException();
				}
			}

			/** Discards the specified byte array. */
			@Override
			public void write(byte[] b, int off, int len) {
				if (b == null) {
					throw new NullPointerException();
				}
			}

			@Override
			public String toString() {
				return "ByteStreams.nullOutputStream()";
			}
		};
	}
}
