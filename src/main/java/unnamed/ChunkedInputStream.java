/*
 * Presents one resource entry, which may span several chunk streams, as a single InputStream. The
 * constructor opens chunk 0 and skips to the entry's offset. read then counts bytes up to the
 * entry length, and whenever a chunk runs out it closes that chunk and continues in the next one.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class ChunkedInputStream extends InputStream {
  private ResourceEntry source;
  private int readCount;
  private int totalLength;
  private int chunkIndex;
  private InputStream current;

  public ChunkedInputStream(ResourceIndex index, ResourceEntry source) {
    super();

    try {
      this.source = source;
      this.current = ResourceEntry.openChunk(source, this.chunkIndex);
      this.totalLength = ResourceEntry.lengthOf(source);
      long left = ResourceEntry.offsetOf(source);
      long skipped;

      // skip may skip less than asked, so it goes on until the offset is reached or nothing moves.
      while (left > 0 && (skipped = this.current.skip(left)) > 0) {
        left -= skipped;
      }
    } catch (IOException exception) {
      // I/O failures during opening or skipping are rethrown unchecked, so the constructor does
      // not declare IOException.
      throw new WrappedException(exception);
    }
  }

  public final int read() throws IOException {
    int value;

    // The count is increased before the check, so after totalLength bytes have been returned,
    // every further call returns -1 without touching the chunks.
    if (++this.readCount > this.totalLength) return -1;

    // When the current chunk ends, the next chunk is opened and its first byte is returned
    // instead, so the caller sees no gap at the chunk boundary.
    if ((value = this.current.read()) == -1) {
      try {
        this.current.close();
      } catch (Exception exception) {
        // A failure to close the finished chunk is printed but does not stop reading.
        exception.printStackTrace();
      }

      this.current = ResourceEntry.openChunk(this.source, ++this.chunkIndex);
      value = this.current.read();
    }

    return value;
  }

  public final void close() throws IOException {
    this.current.close();
  }

  public final int available() {
    // readCount keeps growing past totalLength on reads after the end, so the result is clamped;
    // for example, total 10 and count 11 gives 0, not -1.
    return Math.max(0, this.totalLength - this.readCount);
  }
}
