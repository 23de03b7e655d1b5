package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A registry of named values, shared through a single instance.
 */
public final class AttributeRegistry
{
   private Hashtable values = new Hashtable();

   private static AttributeRegistry instance = null;

   /**
    * Sets the value for the given name.
    */
   public final void put(String name, Object value)
   {
      // Hashtable also rejects a null value, so putting null throws NullPointerException instead
      // of clearing the name.
      if (name == null)
      {
         throw new IllegalArgumentException("null name");
      }
      values.put(name, value);
   }

   /**
    * Returns the currently registered value of a given name, or null, if lookup fails.
    */
   private Object get(String name)
   {
      if (name == null)
      {
         throw new IllegalArgumentException("null name");
      }
      return values.get(name);
   }

   /**
    * Returns the an Integer registered with the given name.
    */
   public final Integer getInteger(String name)
   {
      Object o = get(name);
      // A value of another type yields null, just as an absent name does. getNumber does the same
      // lookup.
      if (o instanceof Integer)
      {
         return (Integer) o;
      }
      return null;
   }

   /**
    * Returns the Painter registered with the given name.
    */
   public final Painter getPainter(String name)
   {
      Object o = get(name);
      if (o instanceof Painter)
      {
         return (Painter) o;
      }
      return null;
   }

   /**
    * Returns the an Integer registered with the given name.
    */
   public final Integer getNumber(String name)
   {
      Object o = get(name);
      if (o instanceof Integer)
      {
         return (Integer) o;
      }
      return null;
   }

   /**
    * Returns the an Image registered with the given name.
    */
   public final Image getImage(String name)
   {
      Object o = get(name);
      if (o instanceof Image)
      {
         return (Image) o;
      }
      return null;
   }

   /**
    * get the singleton instance.
    * 
    * @return the singleton instance
    */
   public static AttributeRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new AttributeRegistry();
      }
      return instance;
   }

}
