/*
 * A mutable holder with public fields for one character, its positions, line and optional link.
 */
package unnamed;

public final class TextToken {
  public char character;
  public int position;
  public int startOffset;
  public int endOffset;
  public int lineIndex;
  public TextLink link;
}
