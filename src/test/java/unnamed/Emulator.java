package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.minix.Midlet;

/**
 * Starts the real Midlet once in MicroEmulator's headless host, for all tests, and acts on its
 * canvas in the emulator's event thread.
 */
public final class Emulator
{
   private static RootCanvas canvas;

   public static synchronized RootCanvas canvas() throws Exception
   {
      if (canvas == null)
      {
         Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "org.minix.Midlet" });
         for (int i = 0; i < 600 && canvas == null; i++)
         {
            Thread.sleep(50);
            if (Midlet.instance != null && Display.getDisplay(Midlet.instance).getCurrent() instanceof RootCanvas)
            {
               canvas = (RootCanvas) Display.getDisplay(Midlet.instance).getCurrent();
            }
         }
      }
      return canvas;
   }

   /**
    * Runs the action in the event thread and waits for it; what it throws is thrown here.
    */
   public static void run(final Runnable action) throws Exception
   {
      canvas();
      final Throwable[] thrown = new Throwable[1];
      final boolean[] done = new boolean[1];
      Display.getDisplay(Midlet.instance).callSerially(new Runnable()
      {
         public void run()
         {
            try
            {
               action.run();
            }
            catch (Throwable t)
            {
               thrown[0] = t;
            }
            synchronized (done)
            {
               done[0] = true;
               done.notify();
            }
         }
      });
      synchronized (done)
      {
         while (!done[0])
         {
            done.wait(10000);
         }
      }
      if (thrown[0] instanceof Exception)
      {
         throw (Exception) thrown[0];
      }
      if (thrown[0] != null)
      {
         throw (Error) thrown[0];
      }
   }

   /**
    * Presses and releases a key.
    */
   public static void key(final int keyCode) throws Exception
   {
      run(() -> {
         canvas.keyPressed(keyCode);
         canvas.keyReleased(keyCode);
      });
   }

   /**
    * Runs an action link, as a widget's action does.
    */
   public static void link(final String link) throws Exception
   {
      run(() -> Midlet.instance.actionLink(link));
   }

   /**
    * Goes back to the start page.
    */
   public static void home() throws Exception
   {
      run(() -> {
         while (screens().size() > 1)
         {
            Midlet.instance.getPaging().back();
         }
      });
   }

   public static Vector screens()
   {
      return (Vector) field(Midlet.instance.getPaging(), "screens");
   }

   public static Widget root() throws Exception
   {
      canvas();
      return (Widget) field(field(canvas, "surface"), "root");
   }

   public static Vector layers() throws Exception
   {
      canvas();
      return (Vector) field(field(canvas, "surface"), "layers");
   }

   /**
    * The screen as the canvas paints it, as RGB pixels.
    */
   public static int[] screenshot() throws Exception
   {
      final int[] rgb = new int[canvas().getWidth() * canvas.getHeight()];
      run(() -> {
         Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
         canvas.paint(image.getGraphics());
         image.getRGB(rgb, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
      });
      return rgb;
   }

   /**
    * A private field's value.
    */
   public static Object field(Object owner, String name)
   {
      for (Class type = owner.getClass(); type != null; type = type.getSuperclass())
      {
         try
         {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
         }
         catch (NoSuchFieldException e)
         {
            // look in the superclass
         }
         catch (IllegalAccessException e)
         {
            throw new IllegalStateException(e);
         }
      }
      throw new IllegalArgumentException(name);
   }
}
