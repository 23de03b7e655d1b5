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
}
