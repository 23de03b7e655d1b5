/*
 * Reads one theme element at a time from startElement and stores the resulting value in the
 * AttributeRegistry under the element's name attribute. Colours, sizes and images are all read
 * through ThemeLoader's static helpers, which get the shared loader each time. The image cache and
 * base path are not used by the handler itself; they are only passed on to ThemeLoader.readImage.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Turns theme elements into registry entries under their name attribute: color and size give an
 * Integer, image an Image, bevel a BevelBorder and box a BorderedBox. Other elements, and images
 * that fail to load, add nothing.
 */
final class ThemeHandler
{
   private final ThemeLoader loader;
   private final AttributeRegistry registry;
   /**
    * May be null, as in ContentTest, when the theme has no image elements and readImage is never
    * called.
    */
   private final Hashtable imageCache;
   private final String basePath;

   ThemeHandler(ThemeLoader loader, AttributeRegistry registry, Hashtable imageCache, String basePath)
   {
      this.loader = loader;
      this.registry = registry;
      this.imageCache = imageCache;
      this.basePath = basePath;
   }

   void startElement(String name, Hashtable attributes)
   {
      Object value = null;
      if ("color".equals(name))
      {
         value = new Integer(color(attributes, "value"));
      }
      else if ("size".equals(name))
      {
         value = new Integer(ThemeLoader.readSize(loader, attributes.get("value")));
      }
      else if ("image".equals(name))
      {
         value = ThemeLoader.readImage(loader, imageCache, basePath, attributes.get("src"));
      }
      else if ("bevel".equals(name))
      {
         // The bevel's style attribute is read as a size, and its four colours are passed in a
         // fixed order: highlight, shadow, light, dark.
         BevelBorder bevel = new BevelBorder(ThemeLoader.readSize(loader, attributes.get("style")),
               color(attributes, "highlight"), color(attributes, "shadow"), color(attributes, "light"),
               color(attributes, "dark"));
         bevel.setColor(color(attributes, "color"));
         value = bevel;
      }
      else if ("box".equals(name))
      {
         BorderedBox box = new BorderedBox(color(attributes, "border"));
         box.setColor(color(attributes, "color"));
         value = box;
      }
      // The value stays null for an unrecognised element, or when readImage returns null, so
      // nothing is stored for it.
      if (value != null)
      {
         registry.put((String) attributes.get("name"), value);
      }
   }

   private int color(Hashtable attributes, String key)
   {
      return ThemeLoader.readColor(loader, attributes.get(key));
   }
}
