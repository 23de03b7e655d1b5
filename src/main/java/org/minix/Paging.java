package org.minix;

import java.util.Vector;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Button;
import unnamed.RootCanvas;
import unnamed.Widget;

/**
 * The screen stack. The top screen is the canvas's root; the device's back key (the right soft
 * key) goes back to the screen before.
 */
public final class Paging implements ActionListener
{
   private final RootCanvas canvas;
   private final Vector screens = new Vector();

   Paging(RootCanvas canvas)
   {
      this.canvas = canvas;
      Button back = new Button();
      back.addChangeListener(this);
      canvas.mapKey(-7, back);
   }

   public final void push(Widget screen)
   {
      screens.addElement(screen);
      canvas.show(screen);
   }

   /**
    * Shows the screen before the top one; the first screen stays.
    */
   public final void back()
   {
      if (screens.size() > 1)
      {
         screens.removeElementAt(screens.size() - 1);
         canvas.show((Widget) screens.lastElement());
      }
   }

   /**
    * Takes a screen out of the stack; the top one goes back.
    */
   public final void remove(Widget screen)
   {
      if (screens.size() > 0 && screens.lastElement() == screen)
      {
         back();
      }
      else
      {
         screens.removeElement(screen);
      }
   }

   public final void actionPerformed(ActionEvent e)
   {
      back();
   }
}
