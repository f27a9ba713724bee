/*
 * Checks StreamUtils.toByteArray: a 20000-byte stream from a seeded Random must come back byte for
 * byte, and a null stream must throw NullPointerException.
 */
package app.streams;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.util.Random;

import org.junit.Test;

public class StreamUtilsTest {

	@Test
	public void readsEveryChunk() throws Exception {
		byte[] input = new byte[20000];
		new Random(1).nextBytes(input);
		assertArrayEquals(input, StreamUtils.toByteArray(new ByteArrayInputStream(input)));
	}

	@Test(expected = NullPointerException.class)
	public void rejectsNull() throws Exception {
		StreamUtils.toByteArray(null);
	}
}
