package unnamed;

/**
 * A Viewport over an image, so that a large image on a page is panned by dragging.
 */
public final class ImageView extends Viewport
{
   public ImageView(ImageSource source)
   {
      super(source);
   }
}
