package unnamed;

import java.util.TimerTask;

/**
 * Fires a held poller's action again each time the timer runs it, until the release cancels it.
 */
final class PollTask extends TimerTask
{
   private final StatePoller poller;

   PollTask(StatePoller poller)
   {
      this.poller = poller;
   }

   public void run()
   {
      poller.fireAction(new ActionEvent(poller, poller.getData()));
   }
}
