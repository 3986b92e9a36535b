/*
 * Checks TimingUnit's cycle. It stays inactive without a listener, then sends background and tick
 * events, goes quiet when paused or stopped, and runs again after a stop. The events list is
 * synchronized because background events need not arrive on the test thread, while ticks come only
 * when the test idles the main looper.
 */
package ru.telbero.beesblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimingUnitTest
{
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void startsOnlyWithAListenerThenPausesResumesStopsAndRestarts() throws Exception
    {
        // The period given first would allow a single round in this test; the change makes it repeat.
        TimingUnit timer = new TimingUnit(10, 60000);
        timer.SetTimerInterval(10);
        timer.Timer_Start();
        // There is no listener yet, so Timer_Start leaves the timer inactive.
        assertFalse(timer.isActive());

        timer.addTimingEventListener(new TimingEvent()
        {
            @Override
            public void Timer_Background()
            {
                events.add("background");
            }

            @Override
            public void Timer_Tick()
            {
                events.add("tick");
            }
        });
        timer.Timer_Start();
        assertTrue(timer.isActive());
        waitForTicks(2);
        // Ticks arrive only when the looper runs, so several background rounds may come first.
        assertEquals("background", events.get(0));

        timer.Timer_Pause();
        assertQuiet();
        timer.Timer_Resume();
        waitForTicks(1);

        timer.Timer_Stop();
        assertFalse(timer.isActive());
        assertQuiet();

        timer.Timer_Start();
        waitForTicks(1);
        timer.Timer_Stop();
    }

    private void waitForTicks(int count) throws InterruptedException
    {
        // Up to 200 rounds of 10 ms, about 2 s, with the looper idled so posted ticks run. The
        // assertion after the loop fails if too few ticks came.
        for (int i = 0; i < 200 && Collections.frequency(events, "tick") < count; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Collections.frequency(events, "tick") >= count);
    }

    private void assertQuiet() throws InterruptedException
    {
        // A round already under way may still finish; after it, nothing more arrives.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing after the first wait drops events from a round that was already running, so
        // only what arrives in the next 100 ms counts.
        events.clear();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }
}
