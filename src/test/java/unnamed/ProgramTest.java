/*
 * Checks the program starts on its start page: a Welcome link first, more than 15 components, the
 * canvas's full width and a list of nonzero height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.minix.TransferScreen;

public class ProgramTest
{
   @Test
   public void startsOnTheStartPage() throws Exception
   {
      Emulator.home();
      TransferScreen page = (TransferScreen) Emulator.root();
      ComponentList list = page.getContainer();
      assertEquals("Welcome", ((Hyperlink) list.get(0)).getText());
      assertTrue(list.getCount() > 15);
      assertTrue(page.getWidth() == Emulator.canvas().getWidth() && list.getHeight() > 0);
   }
}
