/*
 * A button that, while active, runs a PollTask on one timer shared by every instance, first after
 * 800 ms and then every 100 ms.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class StatePoller extends Button implements StateListener
{
	private static int initialDelay = 800;
	private static int period = 100;
	private static Timer timer = new Timer();
	
	private TimerTask pollTask;
	private long delay;
	private long interval;
	
	public StatePoller()
	{
		this(initialDelay, period);
	}

	private StatePoller(long delay, long interval)
	{
		super();
		this.delay = delay;
		this.interval = interval;
		
		super.addChangeListener(this);
	}

	/**
	 * Reacts only to the "State" property: activation schedules a new task and sets status 1,
	 * deactivation cancels the task and sets status 2.
	 */
	public final void onEvent(Object source, String propName)
	{
		if(propName.equals("State"))
		{
			if(isActive())
			{
				pollTask = new PollTask(this);
				timer.schedule(pollTask, delay, interval);
				setStatus(1);
			}
			else
			{
				if(pollTask != null)
					pollTask.cancel();
				
				setStatus(2);
			}
		}
	}
}
