package unnamed;

/**
 * Runs a task every period on a SchedulerThread while it is running, the first time after the
 * delay. An idle scheduler runs its task and then waits, any other waits and then runs it; a
 * notify restarts the current wait.
 */
public final class Scheduler
{
   private final Runnable task;
   private final long delay;
   private final long period;
   private final boolean idle;
   private boolean running;
   private boolean notified;
   private SchedulerThread thread;

   public Scheduler(Runnable task, long delay, long period, boolean idle)
   {
      this.task = task;
      this.delay = delay;
      this.period = period;
      this.idle = idle;
   }

   /**
    * True starts a thread if there is none; false stops the thread at the end of its wait.
    */
   public void setRunning(boolean running)
   {
      this.running = running;
      if (running && thread == null)
      {
         notified = false;
         thread = new SchedulerThread(this);
         thread.start();
      }
      else if (!running)
      {
         wake();
      }
   }

   /**
    * Restarts the thread's current wait.
    */
   public void restart()
   {
      notified = true;
      wake();
   }

   private void wake()
   {
      // The thread clears its field when it ends, so it is read once.
      SchedulerThread current = thread;
      if (current != null)
      {
         synchronized (current)
         {
            current.notify();
         }
      }
   }

   /**
    * The delay before the first run.
    */
   static long getNextTime(Scheduler scheduler)
   {
      return scheduler.delay;
   }

   static boolean isIdle(Scheduler scheduler)
   {
      return scheduler.idle;
   }

   static long getPeriod(Scheduler scheduler)
   {
      return scheduler.period;
   }

   static boolean isRunning(Scheduler scheduler)
   {
      return scheduler.running;
   }

   static boolean isNotified(Scheduler scheduler)
   {
      return scheduler.notified;
   }

   static void setNotified(Scheduler scheduler, boolean notified)
   {
      scheduler.notified = notified;
   }

   static Runnable getTask(Scheduler scheduler)
   {
      return scheduler.task;
   }

   static void setThread(Scheduler scheduler, SchedulerThread thread)
   {
      scheduler.thread = thread;
   }
}
