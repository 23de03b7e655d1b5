/*
 * An unchecked wrapper for checked failures; the wrapping constructor keeps the cause's message
 * but not the cause itself.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
  public WrappedException() {
    super();
  }

  public WrappedException(Exception cause) {
    super(cause.getMessage());
  }
}
