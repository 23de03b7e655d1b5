package unnamed;

import java.io.InputStream;

/**
 * An archive entry.
 */
public final class ResourceEntry
{
   private int          index;
   private int          width;
   private int          height;
   private String       name;
   private String       type;

   private final ResourceIndex owner;

   /**
    * Creates a new instance.
    */
   public ResourceEntry(ResourceIndex owner, String entryPath, int entryIndex, int entryWidth, int entryHeight, String entryName,
         String entryType)
   {
      this.owner = owner;
      this.index = entryIndex;
      this.width = entryWidth;
      this.height = entryHeight;
      this.name = entryName;
      this.type = entryType;
   }

   static String typeOf(ResourceEntry entry)
   {
      return entry.type;
   }

   static String nameOf(ResourceEntry entry)
   {
      return entry.name;
   }

   /**
    * Opens the resource named by the owner's base path followed by the entry index plus the given part number.
    */
   static InputStream openPart(ResourceEntry entry, int part)
   {
      // The resource name is the base path followed by the decimal sum of the index and the part:
      // base "res/", index 5 and part 2 open "res/7". A missing resource gives null.
      return entry.getClass().getResourceAsStream(ResourceIndex.basePathOf(entry.owner) + (entry.index + part));
   }

   static int heightOf(ResourceEntry entry)
   {
      return entry.height;
   }

   static int widthOf(ResourceEntry entry)
   {
      return entry.width;
   }

}
