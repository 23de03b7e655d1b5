package unnamed;

import java.io.InputStream;

/**
 * An archive entry.
 */
public final class ResourceEntry
{
   private int          index;
   private int          offset;
   private int          length;
   private String       name;
   private String       path;

   private final ResourceIndex owner;

   /**
    * Creates a new instance.
    */
   public ResourceEntry(ResourceIndex owner, String entryKey, int entryIndex, int entryOffset, int entryLength, String entryName,
         String entryPath)
   {
      this.owner = owner;
      this.index = entryIndex;
      this.offset = entryOffset;
      this.length = entryLength;
      this.name = entryName;
      this.path = entryPath;
   }

   static String pathOf(ResourceEntry entry)
   {
      return entry.path;
   }

   static String nameOf(ResourceEntry entry)
   {
      return entry.name;
   }

   /**
    * Opens the resource named by the owner's base path followed by the entry index plus the given chunk number.
    */
   static InputStream openChunk(ResourceEntry entry, int chunk)
   {
      // The resource name is the base path followed by the decimal sum of the index and the chunk:
      // base "res/", index 5 and chunk 2 open "res/7". A missing resource gives null.
      return entry.getClass().getResourceAsStream(ResourceIndex.basePathOf(entry.owner) + (entry.index + chunk));
   }

   static int lengthOf(ResourceEntry entry)
   {
      return entry.length;
   }

   static int offsetOf(ResourceEntry entry)
   {
      return entry.offset;
   }

}
