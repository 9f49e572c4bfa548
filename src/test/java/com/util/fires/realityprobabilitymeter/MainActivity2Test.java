/*
 * Robolectric tests of MainActivity2 that call its ense() update directly and check that the match
 * count, percentage and anomaly banner agree. They also check that each spinner position sets
 * velocidad, with only the 500 ms entry logging under "TAG". A third test checks that the
 * background timer runs from setup, that stop freezes the count and that start resumes it, using
 * MainActivityTest.tick to wait and then drain the main looper.
 */
package com.util.fires.realityprobabilitymeter;

import static com.util.fires.realityprobabilitymeter.MainActivityTest.text;
import static com.util.fires.realityprobabilitymeter.MainActivityTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void matchCounterShowsCountPercentageAndAnomalyThatAgree() {
        // Only create() runs, so the first check reads the screen straight after onCreate, when
        // textView1 holds a bare integer rather than the later "n/25 correct" form.
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).create().get();
        View screen = activity.getWindow().getDecorView();
        int opened = Integer.parseInt(text(screen, R.id.textView1));
        assertTrue(opened <= 25);
        // Integer division floors the share, e.g. 7 opened gives 7*100/25 = 28, shown as "28%".
        assertEquals(opened * 100 / 25 + "%", text(screen, R.id.textView10));

        for (int t = 0; t < 50; t++) {
            activity.ense();
            // textView6 and textView9 must each hold a single digit from 0 to 4 after every round.
            assertTrue(text(screen, R.id.textView6).matches("[0-4]"));
            assertTrue(text(screen, R.id.textView9).matches("[0-4]"));
            String shown = text(screen, R.id.textView1);
            assertTrue(shown, shown.matches("([0-9]|1[0-9]|2[0-5])/25 correct"));
            int percent = Integer.parseInt(shown.substring(0, shown.indexOf('/'))) * 100 / 25;
            assertEquals(percent + "%", text(screen, R.id.textView10));
            // The percent is always count*4, so below 1 means 0 correct and above 36 means 10 or
            // more correct; 9 correct gives exactly 36 and is no anomaly.
            boolean anomaly = percent < 1 || percent > 36;
            assertEquals(anomaly, activity.findViewById(R.id.textView11).getVisibility() == View.VISIBLE);
            if (anomaly) {
                assertEquals("Last anomalie: " + percent + "%", text(screen, R.id.textViewano));
            }
        }
    }

    @Test
    public void eachSpeedEntrySetsTheNextIntervalAnd500msAsksForTheInterstitial() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        int[] intervals = {50, 100, 250, 500, 1000, 2000, 5000};
        for (int i = 0; i < intervals.length; i++) {
            activity.spinner.setSelection(i);
            // The log is cleared before each call so only this ense() call's lines are counted.
            ShadowLog.clear();
            activity.ense();
            assertEquals(intervals[i], activity.velocidad);
            // Only index 3, the 500 ms entry, may log under "TAG".
            assertEquals(i == 3, !ShadowLog.getLogsForTag("TAG").isEmpty());
        }
    }

    @Test
    public void timerStartsByItselfStopFreezesItAndStartResumesIt() throws InterruptedException {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(activity.thread.isAlive());
        activity.findViewById(R.id.stop).performClick();
        ((TextView) activity.findViewById(R.id.textView1)).setText("");
        // textView1 was blanked after stop, so a running timer would have rewritten it during this
        // tick.
        tick();
        assertEquals("", text(screen, R.id.textView1));

        activity.findViewById(R.id.start).performClick();
        tick();
        assertTrue(text(screen, R.id.textView1).endsWith("/25 correct"));
    }
}
