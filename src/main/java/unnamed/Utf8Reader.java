/*
 * Decodes a UTF-8 byte stream into Java chars, turning four-byte sequences into a high and low
 * surrogate pair. Bytes are read from the stream into a byte buffer and decoded from there. When a
 * sequence breaks off or is malformed after some chars were already produced, its bytes stay at
 * the start of the buffer with bufferedCount set, and the next read decodes them first. A low
 * surrogate that read() could not return yet waits in pendingChar and comes out first from either
 * read method; reset drops both kinds of leftover state.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;

/**
 * Reads UTF-8 encoded bytes as characters.
 */
public class Utf8Reader extends Reader
{
	private InputStream stream;
	/**
	 * Raw bytes from the stream; the leftover bytes of an unfinished sequence sit at its start.
	 */
	private byte[] buffer;
	/**
	 * Number of leftover bytes at the start of buffer that are still to be decoded; 0 means the
	 * next read goes to the stream.
	 */
	private int bufferedCount;
	/**
	 * Low surrogate still owed to the caller, or -1 when there is none.
	 */
	private int pendingChar = -1;

	/**
	 * Create reader from already opened stream.
	 *
	 * @param stream opened stream
	 */
	public Utf8Reader( final InputStream stream )
	{
		// Each bulk stream read is capped at 2048 bytes.
		this( stream, 2048 );
	}

	/**
	 * Create a new reader.
	 *
	 * @param stream opened stream
	 * @param bufferSize buffer size (reads are this big)
	 */
	private Utf8Reader( final InputStream stream, final int bufferSize )
	{
		super();

		this.stream = stream;
		buffer = new byte[bufferSize];
	}

	/**
	 * Read a single character.
	 *
	 * @return character as integer value, '-1' indicating end of stream
	 * @exception java.io.IOException if reading the stream fails
	 */
	public int read() throws IOException
	{
		// Index of the next leftover byte in buffer; once it reaches the saved count, further
		// bytes come straight from the stream.
		int bufferIndex = 0;
		// Leftover bytes are taken out of the buffer as they are decoded, as read(char[]) does.
		final int buffered = bufferedCount;
		int c1;
		int c2;
		int c3;

		int ch = pendingChar;

		// A waiting low surrogate is returned first, without touching the stream or the buffer.
		if ( pendingChar == -1 )
		{
			int c0;

			if ( bufferedCount == 0 )
			{
				c0 = stream.read();
			}
			else
			{
				c0 = ( buffer[bufferIndex++] & 0xff );
				// The whole leftover count is cleared as soon as the first byte is taken.
				bufferedCount = 0;
			}

			// End of stream ends reading cleanly only at the start of a sequence; inside one it is
			// a format error.
			if ( c0 == -1 )
			{
				return -1;
			}

			if ( c0 < 0x80 )
			{
				ch = c0;
			}
			else if ( ( c0 & 0xe0 ) == 0xc0 )
			{
				if ( bufferIndex == buffered )
				{
					c1 = stream.read();
				}
				else
				{
					c1 = buffer[bufferIndex++] & 0xff;
				}

				if ( c1 == -1 )
				{
					throw new UTFDataFormatException();
				}

				if ( ( c1 & 0xc0 ) != 0x80 )
				{
					throw new UTFDataFormatException();
				}

				// The two-byte form keeps five bits from the lead byte and six from the next, e.g.
				// C3 A9 gives 0xC0 | 0x29 = 0xE9.
				ch = ( c0 << 6 ) & 0x07c0 | ( c1 & 0x003f );
			}
			else if ( ( c0 & 0xf0 ) == 0xe0 )
			{
				if ( bufferIndex == buffered )
				{
					c1 = stream.read();
				}
				else
				{
					c1 = ( buffer[bufferIndex++] & 0xff );
				}

				if ( c1 == -1 )
				{
					throw new UTFDataFormatException();
				}

				if ( ( c1 & 0xc0 ) != 0x80 )
				{
					throw new UTFDataFormatException();
				}

				if ( bufferIndex == buffered )
				{
					c2 = stream.read();
				}
				else
				{
					c2 = buffer[bufferIndex] & 0xff;
				}

				if ( c2 == -1 )
				{
					throw new UTFDataFormatException();
				}

				if ( ( c2 & 0xc0 ) != 0x80 )
				{
					throw new UTFDataFormatException();
				}

				// The three-byte form keeps four, six and six bits, e.g. E2 82 AC gives 0x2000 |
				// 0x080 | 0x2C = 0x20AC.
				ch = ( c0 << 12 ) & 0xf000 | ( ( c1 << 6 ) & 0x0fc0 ) | ( c2 & 0x003f );
			}
			else if ( ( c0 & 0xf8 ) == 0xf0 )
			{
				if ( bufferIndex == buffered )
				{
					c1 = stream.read();
				}
				else
				{
					c1 = buffer[bufferIndex++] & 0xff;
				}

				if ( c1 == -1 )
				{
					throw new UTFDataFormatException();
				}

				if ( ( c1 & 0xc0 ) != 0x80 )
				{
					throw new UTFDataFormatException();
				}

				if ( bufferIndex == buffered )
				{
					c2 = stream.read();
				}
				else
				{
					c2 = buffer[bufferIndex++] & 0xff;
				}

				if ( c2 == -1 )
				{
					throw new UTFDataFormatException();
				}

				if ( ( c2 & 0xc0 ) != 0x80 )
				{
					throw new UTFDataFormatException();
				}

				if ( bufferIndex == buffered )
				{
					c3 = stream.read();
				}
				else
				{
					c3 = buffer[bufferIndex] & 0xff;
				}

				if ( c3 == -1 )
				{
					throw new UTFDataFormatException();
				}

				if ( ( c3 & 0xc0 ) != 0x80 )
				{
					throw new UTFDataFormatException();
				}

				int uuuuu;

				// The top five bits of the code point form the plane number; planes above 16 are
				// outside Unicode and rejected.
				if ( ( uuuuu = ( ( c0 << 2 ) & 0x1c ) | ( ( c1 >> 4 ) & 0x03 ) ) > 16 )
				{
					throw new UTFDataFormatException();
				}

				// Subtracting one from the plane and packing the remaining bits splits the code
				// point into surrogates; for example F0 9F 98 80 has plane 1 and yields 0xD83D,
				// then 0xDE00.
				int highS = 0xd800 | ( ( ( uuuuu - 1 ) << 6 ) & 0x03c0 ) | ( ( c1 << 2 ) & 0x003c ) | ( ( c2 >> 4 ) & 0x03 );
				int lowS = 0xdc00 | ( ( c2 << 6 ) & 0x03c0 ) | ( c3 & 0x003f );

				ch = highS;
				// read returns one char per call, so the low surrogate waits for the next call.
				pendingChar = lowS;
			}
			else
			{
				// A continuation byte, or a lead byte from 0xF8 up, cannot start a sequence.
				throw new UTFDataFormatException();
			}
		}
		else
		{
			pendingChar = -1;
		}

		return ch;
	}

	/**
	 * Read number of character into buffer.
	 *
	 * @param cbuf destination buffer
	 * @param offset read range start (inclusive)
	 * @param length maximum number of characters to read
	 * @return number (valid) of characters read
	 * @exception java.io.IOException if reading the stream fails
	 */
	public int read( final char[] cbuf, final int offset, final int length )
		throws IOException
	{
		int appendOffset = offset;
		int len = length;

		// A waiting low surrogate goes into the first slot and uses up one of the requested chars.
		if ( pendingChar != -1 )
		{
			cbuf[offset] = (char)pendingChar;
			pendingChar = -1;
			len--;
			appendOffset++;
		}

		int available = bufferedCount;

		if ( bufferedCount == 0 )
		{
			// Without leftovers, no more bytes are read than one buffer holds or than chars are
			// still wanted, since each byte gives at most one char.
			if ( len > buffer.length )
			{
				len = buffer.length;
			}

			int bytesRead;

			// At the end of the stream a pending low surrogate is still returned.
			if ( ( bytesRead = stream.read( buffer, 0, len ) ) == -1 )
			{
				// At end of stream a low surrogate placed above is still reported as one char;
				// otherwise the result is -1.
				return appendOffset > offset ? appendOffset - offset : -1;
			}

			available = bytesRead;
			// The count starts from the bytes read plus the surrogate already placed; the decode
			// loop then adjusts it toward the number of chars written.
			bufferedCount = bytesRead + ( appendOffset - offset );
		}

		int i = 0;
		// count drops for the extra bytes of each sequence and rises for each byte fetched from
		// the stream mid-sequence; for example 41 C3 A9 starts at 3, and the two-byte form takes
		// one off, giving 2 chars.
		int count = bufferedCount;
		bufferedCount = 0;

		// decode only the bytes held in the buffer; count tracks the characters produced
		while ( i < available )
		{
			int c0;
			int c1;
			int c2;

			if ( ( c0 = ( buffer[i] & 0xff ) ) < 0x80 )
			{
				cbuf[appendOffset++] = (char)c0;
			}
			else if ( ( c0 & 0xe0 ) == 0xc0 )
			{
				// A sequence split at the end of the buffered bytes is finished with single-byte
				// reads from the stream.
				if ( ++i < available )
				{
					c1 = buffer[i] & 0xff;
				}
				else
				{
					if ( ( c1 = stream.read() ) == -1 )
					{
						// If chars were already written, the partial sequence is kept in the
						// buffer for the next call and the chars so far are returned; only a
						// failure on the very first char throws.
						if ( appendOffset > offset )
						{
							buffer[0] = (byte)c0;
							bufferedCount = 1;
							return appendOffset - offset;
						}
						else
						{
							throw new UTFDataFormatException();
						}
					}

					count++;
				}

				if ( ( c1 & 0xc0 ) != 0x80 )
				{
					// Same rule for a bad continuation byte: keep the bytes read so far and
					// return, or throw if nothing was written yet.
					if ( appendOffset > offset )
					{
						buffer[0] = (byte)c0;
						buffer[1] = (byte)c1;
						bufferedCount = 2;
						return appendOffset - offset;
					}
					else
					{
						throw new UTFDataFormatException();
					}
				}

				cbuf[appendOffset++] = (char)( ( c0 << 6 ) & 0x07c0 | ( c1 & 0x003f ) );
				count--;
			}
			else if ( ( c0 & 0xf0 ) == 0xe0 )
			{
				if ( ++i < available )
				{
					c1 = ( buffer[i] ) & 0xff;
				}
				else
				{
					if ( ( c1 = stream.read() ) == -1 )
					{
						if ( appendOffset > offset )
						{
							buffer[0] = (byte)c0;
							bufferedCount = 1;
							return appendOffset - offset;
						}
						else
						{
							throw new UTFDataFormatException();
						}
					}

					count++;
				}

				if ( ( c1 & 0xc0 ) != 0x80 )
				{
					if ( appendOffset > offset )
					{
						buffer[0] = (byte)c0;
						buffer[1] = (byte)c1;
						bufferedCount = 2;
						return appendOffset - offset;
					}
					else
					{
						throw new UTFDataFormatException();
					}
				}

				if ( ++i < available )
				{
					c2 = ( buffer[i] ) & 0xff;
				}
				else
				{
					if ( ( c2 = stream.read() ) == -1 )
					{
						if ( appendOffset > offset )
						{
							buffer[0] = (byte)c0;
							buffer[1] = (byte)c1;
							bufferedCount = 2;
							return appendOffset - offset;
						}
						else
						{
							throw new UTFDataFormatException();
						}
					}

					count++;
				}

				if ( ( c2 & 0xc0 ) != 0x80 )
				{
					if ( appendOffset > offset )
					{
						buffer[0] = (byte)c0;
						buffer[1] = (byte)c1;
						buffer[2] = (byte)c2;
						bufferedCount = 3;
						return appendOffset - offset;
					}
					else
					{
						throw new UTFDataFormatException();
					}
				}

				cbuf[appendOffset++] = (char)( ( c0 << 12 ) & 0xf000 | ( ( c1 << 6 ) & 0x0fc0 ) | ( c2 & 0x003f ) );
				// Three bytes make one char, so two are taken off.
				count -= 2;
			}
			else if ( ( c0 & 0xf8 ) == 0xf0 )
			{
				if ( ++i < available )
				{
					c1 = buffer[i] & 0xff;
				}
				else
				{
					if ( ( c1 = stream.read() ) == -1 )
					{
						if ( appendOffset > offset )
						{
							buffer[0] = (byte)c0;
							bufferedCount = 1;
							return appendOffset - offset;
						}
						else
						{
							throw new UTFDataFormatException();
						}
					}

					count++;
				}

				if ( ( c1 & 0xc0 ) != 0x80 )
				{
					if ( appendOffset > offset )
					{
						buffer[0] = (byte)c0;
						buffer[1] = (byte)c1;
						bufferedCount = 2;
						return appendOffset - offset;
					}
					else
					{
						throw new UTFDataFormatException();
					}
				}

				if ( ++i < available )
				{
					c2 = buffer[i] & 0xff;
				}
				else
				{
					if ( ( c2 = stream.read() ) == -1 )
					{
						if ( appendOffset > offset )
						{
							buffer[0] = (byte)c0;
							buffer[1] = (byte)c1;
							bufferedCount = 2;
							return appendOffset - offset;
						}
						else
						{
							throw new UTFDataFormatException();
						}
					}

					count++;
				}

				if ( ( c2 & 0xc0 ) != 0x80 )
				{
					if ( appendOffset > offset )
					{
						buffer[0] = (byte)c0;
						buffer[1] = (byte)c1;
						buffer[2] = (byte)c2;
						bufferedCount = 3;
						return appendOffset - offset;
					}
					else
					{
						throw new UTFDataFormatException();
					}
				}

				int c3;

				if ( ++i < available )
				{
					c3 = buffer[i] & 0xff;
				}
				else
				{
					if ( ( c3 = stream.read() ) == -1 )
					{
						if ( appendOffset > offset )
						{
							buffer[0] = (byte)c0;
							buffer[1] = (byte)c1;
							buffer[2] = (byte)c2;
							bufferedCount = 3;
							return appendOffset - offset;
						}
						else
						{
							throw new UTFDataFormatException();
						}
					}

					count++;
				}

				if ( ( c3 & 0xc0 ) != 0x80 )
				{
					if ( appendOffset > offset )
					{
						buffer[0] = (byte)c0;
						buffer[1] = (byte)c1;
						buffer[2] = (byte)c2;
						buffer[3] = (byte)c3;
						bufferedCount = 4;
						return appendOffset - offset;
					}
					else
					{
						throw new UTFDataFormatException();
					}
				}

				int uuuuu;

				// Same plane check and surrogate split as in read(), but here both surrogates are
				// written at once instead of going through pendingChar.
				if ( ( uuuuu = ( ( ( c0 << 2 ) & 0x1c ) | ( ( c1 >> 4 ) & 0x03 ) ) ) > 16 )
				{
					throw new UTFDataFormatException();
				}

				int wwww = uuuuu - 1;
				int xxxx = c1 & 0x0f;
				int yyyy = c2 & 0x3f;
				int zzzz = c3 & 0x3f;

				int highS = 0xd800 | ( ( wwww << 6 ) & 0x03c0 | xxxx << 2 | yyyy >> 4 );
				int lowS = 0xdc00 | ( ( yyyy << 6 ) & 0x03c0 | zzzz );

				cbuf[appendOffset++] = (char)highS;
				cbuf[appendOffset++] = (char)lowS;
				// Four bytes make two chars, so two are taken off.
				count -= 2;
			}
			else
			{
				// A byte that cannot start a sequence is kept for the next call when chars were
				// already written, so the error surfaces on that call.
				if ( appendOffset > offset )
				{
					buffer[0] = (byte)c0;
					bufferedCount = 1;
					return appendOffset - offset;
				}
				else
				{
					throw new UTFDataFormatException();
				}
			}

			// Moves past the last byte of the sequence just decoded.
			i++;
		}

		return count;
	}

	/**
	 * Skip characters.
	 *
	 * @param n number of characters to skip
	 * @return number of characters skipped
	 * @exception java.io.IOException if reading the stream fails
	 */
	public long skip( final long n ) throws IOException
	{
		long remaining = n;
		int read;
		final char[] discard = new char[buffer.length];

		do
		{
			// Skips in chunks of at most the buffer length, decoding into a scratch array.
			final int size = ( buffer.length < remaining ) ? buffer.length : (int)remaining;

			// Stops early at end of stream or when nothing is decoded; the return value is then
			// less than n.
			if ( ( read = read( discard, 0, size ) ) <= 0 )
			{
				break;
			}

			remaining -= read;
		} while ( remaining > 0 );

		return n - remaining;
	}

	/**
	 * Always return false.
	 *
	 * @return false
	 */
	public boolean ready()
	{
		// Readiness is never reported, so callers cannot tell whether a read would block.
		return false;
	}

	/**
	 * Reset buffered data.
	 */
	public void reset()
	{
		// Clears the leftover bytes and the waiting surrogate; the stream position is not moved
		// back.
		bufferedCount = 0;
		pendingChar = -1;
	}

	/**
	 * Close the stream.
	 *
	 * @exception java.io.IOException closing stream may fail
	 */
	public void close() throws IOException
	{
		// Closes the wrapped stream itself.
		stream.close();
	}
}
