/*
 * Persists a list of key, value and label items as one versioned binary record in a MIDP record
 * store named by a prefix plus the store name. Items are built up with addItem or read back by
 * load, and save writes the whole array as the store's first record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RmsItemStore
{

   private String     name;
   /**
    * While null, the store name is built from the fixed prefix "cmf2_rss_".
    */
   private String     prefix     = null;
   private StoredItem[]     items;
   private Date       lastModified;

   public RmsItemStore(String name)
   {
      this(null, name);
   }

   private RmsItemStore(String collection, String name)
   {
      this.name = name;
   }

   public RmsItemStore()
   {
   }

   /**
    * @return the items
    */
   public final StoredItem[] getItems()
   {
      return items;
   }

   /**
    * Grows the array by one slot per call, copying the old entries each time; the first call
    * allocates a one-element array.
    */
   public final void addItem(StoredItem item)
   {
      if (items == null)
      {
         items = new StoredItem [1];
         items[0] = item;
      }
      else
      {
         StoredItem[] newItems = new StoredItem[items.length + 1];
         System.arraycopy(items, 0, newItems, 0, items.length);
         newItems[items.length] = item;
         items = newItems;
      }
   }

   public final void clearItems()
   {
      // save refuses to write while items is null, so nothing is saved until an item is added
      // again.
      items = null;
   }

   /**
    * Replaces items only when the version byte is 1 and the count is non-zero; a missing store, an
    * empty store or another version leaves items as they were. Errors are printed, not thrown, and
    * the store is closed in the finally block.
    */
   public final void load()
   {

      RecordStore store = null;
      try
      {
         // false means a store that does not exist yet raises RecordStoreNotFoundException, caught
         // below, instead of being created.
         store = RecordStore.openRecordStore(
               (prefix == null ? "cmf2_rss_" : prefix) + name, false);

         if (store.getNumRecords() > 0)
         {
            // Only the first record is read; save writes all its data there.
            byte[] data = store.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);

            // read() gives one unsigned byte, matching the single byte written by dos.write(1) in
            // save.
            int version = dis.read();

            if(version == 1) {
                  // The count is an unsigned 16-bit char, so up to 65535 items can be stored.
                  char numItems =dis.readChar();
                  lastModified = new Date(dis.readLong());

               if (numItems > 0) {
                  items = new StoredItem[numItems];

                  for (int i = 0; i < numItems; i++) {
                     items[i] = new StoredItem();

                     // Each field is preceded by a presence flag; a false flag leaves that field
                     // null.
                     if(dis.readBoolean()) 
                        items[i].setKey(dis.readUTF());

                     if(dis.readBoolean()) 
                        items[i].setValue(dis.readUTF());

                     if(dis.readBoolean()) 
                        items[i].setLabel(dis.readUTF());
                 }
               }
            }
            dis.close();
            bais.close();
         }
      }
      catch (RecordStoreNotFoundException rsnfe)
      {
      }
      catch (RecordStoreException rse)
      {
         System.out.println("Error in database.");
         rse.printStackTrace();
      }
      catch (IOException ioe)
      {
         System.out.println("Error in database contents");
         ioe.printStackTrace();
      }
      finally
      {
         try
         {
            if (store != null)
               store.closeRecordStore();
         }
         catch (Exception ex)
         {
         }
      }
   }

   /**
    * Writes version byte 1, the item count, lastModified (or the current time when unset), then
    * for each item a flag and a UTF string per key, value and label. Any failure is printed and
    * swallowed, and the store is closed either way.
    */
   public final void save()
   {
      RecordStore store = null;
      try
      {

         // true creates the store on the first save.
         store = RecordStore.openRecordStore(
               (prefix == null ? "cmf2_rss_" : prefix) + name, true);
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);

         if (name == null)
            throw new IllegalArgumentException("null name");

         if (items == null)
            throw new IllegalArgumentException("null items");

         dos.write(1);
         // writeChar keeps only the low 16 bits, matching readChar in load.
         dos.writeChar(items.length);
         dos.writeLong(lastModified == null ? new Date().getTime() :
            lastModified.getTime());

         for(int i = 0; i < items.length; i++) {
            
            // writeUTF cannot take null, so the flag tells load whether a string follows.
            dos.writeBoolean(items[i].getKey() != null);
            
            if(items[i].getKey() != null)
               dos.writeUTF(items[i].getKey());

            dos.writeBoolean(items[i].getValue() != null);
            
            if(items[i].getValue() != null)
               dos.writeUTF(items[i].getValue());
          
            dos.writeBoolean(items[i].getLabel() != null);
            
            if(items[i].getLabel() != null)
               dos.writeUTF(items[i].getLabel());
         }

         // Flushing before toByteArray ensures every buffered byte has reached baos.
         dos.flush();
         dos.close();
         baos.close();
         byte [] data = baos.toByteArray();

         // Overwrites the first record when one exists, otherwise adds it, so repeated saves keep
         // a single record.
         if (store.getNumRecords() > 0)
         {
           store.setRecord(1, data, 0, data.length);
         }
         else
         {
            store.addRecord(data, 0, data.length);
         }

      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         try
         {
            if (store != null)
               store.closeRecordStore();
         }
         catch (Exception ex)
         {
         }
      }
   }

}
