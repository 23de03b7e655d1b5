package unnamed;

/**
 * Thrown when a style sheet cannot be parsed.
 */
public class StyleParseException extends Exception
{
}
