package unnamed;

/**
 * A frame of an icon strip: the icon and the frame index.
 */
public final class IconRef
{
   public Icon icon;
   public int index;
}
