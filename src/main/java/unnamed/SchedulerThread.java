package unnamed;

/**
 * Thread running the scheduler's task periodically.
 */
final class SchedulerThread extends Thread
{
  private final Scheduler owner;

  /**
   * Create a new scheduler thread.
   */
  SchedulerThread( final Scheduler owner )
    {
      this.owner = owner;
    }

  /**
   * Thread implementation.
   */
  public final void run()
    {
      // The thread holds its own monitor throughout so each wait() is legal, and a notify on this
      // thread cuts a wait short.
      synchronized ( this )
        {
          // suspend until first task
          long delay;

          // compute delay until we give time to task
          if ( ( delay = Scheduler.getNextTime( owner ) - ( Scheduler.isIdle( owner ) ? 0 : Scheduler.getPeriod( owner ) ) ) > 0 )
            {
              // wait for the first task
              try
                {
                  // When not idle the first wait is one period shorter, because the loop waits a
                  // period before running the task; a non-positive delay skips it.
                  wait( delay );
                }
              catch ( Exception e )
                {
                  // ignore
                }
            }

          // task loop
          while ( Scheduler.isRunning( owner ) )
            {
              try
                {
                  // A notification clears the flag and restarts the period wait without running
                  // the task.
                  if ( Scheduler.isNotified( owner ) )
                    {
                      Scheduler.setNotified( owner, false );
                      wait( Scheduler.getPeriod( owner ) );
                    }
                  else
                    {
                      // wait before executing (if not idle)
                      if ( Scheduler.isRunning( owner ) && !Scheduler.isIdle( owner ) )
                        {
                          wait( Scheduler.getPeriod( owner ) );
                        }

                      // Running is checked again after each wait, so a stop during a wait keeps
                      // the task from running.
                      if ( Scheduler.isRunning( owner ) )
                        {
                          // run task function
                          Scheduler.getTask( owner ).run();
                        }

                      // wait after executing (if idle)
                      if ( Scheduler.isRunning( owner ) && Scheduler.isIdle( owner ) )
                        {
                          // Not idle: wait, then run. Idle: run, then wait.
                          wait( Scheduler.getPeriod( owner ) );
                        }
                    }
                }
              catch ( InterruptedException e )
                {
                  // ignore
                }
            }

          // clear thread reference
          Scheduler.setThread( owner, null );
        }
    }
}
