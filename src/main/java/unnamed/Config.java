package unnamed;

import java.util.Vector;

/**
 * A group of radio buttons, at most one of them checked.
 */
public final class Config
{
   private final Vector members = new Vector();

   /**
    * Adds a radio button; a checked one unchecks the others.
    */
   void add(TimerState member)
   {
      members.addElement(member);
      if (member.checked)
      {
         check(member);
      }
   }

   /**
    * Checks the member and unchecks the others.
    */
   void check(TimerState member)
   {
      for (int i = 0; i < members.size(); i++)
      {
         ((TimerState) members.elementAt(i)).checked = members.elementAt(i) == member;
      }
   }
}
