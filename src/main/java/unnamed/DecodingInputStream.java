/*
 * A stream filter that produces one output byte from every two bytes of the source. It reads the
 * low byte first, then the high byte, and combines selected bits of the pair. available is halved
 * to match.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class DecodingInputStream extends StreamFilter {
  private InputStream inputStream;

  public DecodingInputStream() {
    this(null);
  }

  public DecodingInputStream(InputStream underlyingStream) {
    super(underlyingStream);
  }

  public StreamFilter setInputStream(InputStream underlyingStream) {
    super.setInputStream(underlyingStream);
    // The stream is also kept here because read pulls byte pairs straight from this reference.
    this.inputStream = underlyingStream;
    return this;
  }

  public int available() throws IOException {
    // Two source bytes produce one decoded byte; for example, 7 available source bytes report 3.
    return super.available() >> 1;
  }

  public int read() throws IOException {
    int low, high;

    if ((low = this.inputStream.read()) == -1) return -1;
    // A lone trailing byte is consumed and dropped, and the stream reports end.
    if ((high = this.inputStream.read()) == -1) return -1;

    // Each decoded byte is assembled from bits of two input bytes.
    int combined = high << 8 | low & 23187;
    int decoded = combined >> 7 & 128 | combined >> 6 & 96 | combined >> 5 & 16 | combined >> 4 & 8 | combined >> 2 & 4 | combined & 3;
    // The result is masked to 0..255, so a decoded byte is never mistaken for the -1 end marker.
    return decoded & 255;
  }
}
