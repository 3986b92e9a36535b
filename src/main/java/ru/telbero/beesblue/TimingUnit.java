/*
 * Periodic timer built on a worker thread plus an Android Handler. The thread waits Due_timer ms,
 * then every Period ms, unless paused, calls Timer_Background on each listener and posts a
 * message; handleMessage then calls Timer_Tick on each listener on the thread whose Looper the
 * Handler uses. Listeners must be added before Timer_Start, which otherwise does nothing, and
 * pausing only skips the callbacks while the thread keeps looping.
 */
package ru.telbero.beesblue;

import android.os.Handler;
import android.os.Message;

import java.util.Enumeration;
import java.util.Vector;

class TimingUnit extends Handler
{
	private Thread MainExecThread = null;
    private volatile boolean Thread_Running = false;
    private Vector<TimingEvent> _listeners = null;
	private volatile boolean ThreadExecuted = true;
	private int Due_timer, Period;

	TimingUnit(int Due_timer, int Period)
	{
		this.Due_timer = Due_timer;
		this.Period = Period;
	}

    boolean isActive()
    {
        return MainExecThread != null && (Thread_Running || MainExecThread.isAlive());
    }

    int GetInterval()
	{
		return Period;
	}

	void SetTimerInterval(int newInterval)
	{
		Period = newInterval;
	}

    void Timer_Start()
    {
        if (_listeners != null)
        {
            if (!_listeners.isEmpty())
            {
                // A second start while a thread exists is ignored; Timer_Stop clears this field so
                // the timer can be started again.
                if (MainExecThread == null)
                {
                    Thread_Running = true;
                    MainExecThread = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // An interrupt from Timer_Stop ends a sleep with an exception that is
                            // caught below, which ends the thread quietly.
                            try
                            {
                                Thread.sleep(Due_timer);
                                while (Thread_Running)
                                {
                                    if (ThreadExecuted)
                                    {
                                        StartBackGroundEvent();
                                    }
                                    // Period is read on every pass, so SetTimerInterval takes
                                    // effect from the next wait.
                                    Thread.sleep(Period);
                                }
                            }
                            catch (Exception ignored)
                            {
                            }
                        }
                    });
                    MainExecThread.start();
                }
            }
        }
    }

    void Timer_Stop()
    {
        if(isActive()) {
            if (MainExecThread != null) {
                // The loop checks this flag before each callback, and the interrupt cuts short the
                // current sleep.
                Thread_Running = false;
                if (MainExecThread.isAlive()) {
                    MainExecThread.interrupt();
                }
                MainExecThread = null;
            }
        }
    }

	void Timer_Resume()
	{
		if (!ThreadExecuted)
			ThreadExecuted = true;
	}

	void Timer_Pause()
	{
		if (ThreadExecuted)
			ThreadExecuted = false;
	}

	@Override
	public void handleMessage(Message msg)
	{
			StartTickEvent();
	}

	void addTimingEventListener(TimingEvent listener)
	{
        if (listener == null)
        {
            // Passing null drops every listener at once rather than adding one.
            _listeners = null;
        }
        else
        {
            if (_listeners == null)
                _listeners = new Vector<TimingEvent>();
            _listeners.addElement(listener);
        }
    }

	private void StartTickEvent()
	{
		if (_listeners != null)
		{
			if (!_listeners.isEmpty())
			{
                Enumeration<TimingEvent> e = _listeners.elements();
				while (e.hasMoreElements())
				{
					e.nextElement().Timer_Tick();
				}
			}
		}
	}

	private synchronized void StartBackGroundEvent()
	{
		if (_listeners != null)
		{
			if (!_listeners.isEmpty())
			{
				Enumeration<TimingEvent> e = _listeners.elements();
				while (e.hasMoreElements())
				{
					e.nextElement().Timer_Background();
				}
			}
		}
		// The message is posted even with no listeners; Timer_Tick runs later on the Handler's
		// thread, after all background callbacks have returned.
		sendMessage(new Message());
	}
}
