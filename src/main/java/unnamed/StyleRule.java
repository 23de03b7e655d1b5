package unnamed;

/**
 * An individual stylesheet rule.
 *
 */
public class StyleRule
{
  /**
   * Defined style.
   */
  public IconRef style;

  /**
   * Optional width.
   */
  public Integer width;

  /**
   * Optional height.
   */
  public Integer height;

  /**
   * Optional background colour.
   */
  public Integer backgroundColor;

  /**
   * Optional text direction, 1 for right to left.
   */
  public Integer direction;
}
