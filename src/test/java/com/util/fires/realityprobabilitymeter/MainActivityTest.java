/*
 * Robolectric tests of the launcher screen MainActivity, plus the shared helpers tick, text and
 * onesShown that MainActivity2Test also imports. The tests open the screen through the package's
 * launch intent and call diez() directly to redraw a list of 0/1 digits sized from editText. They
 * check the counts and percentages against that list, map spinner positions to velocidad and
 * freeze and resume updates with stop and start. The last test moves between both screens and
 * requires each timer thread to end once its activity is destroyed.
 */
package com.util.fires.realityprobabilitymeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Lets the screen's own timer post at least one tick, then runs it as the main thread would. */
    static void tick() throws InterruptedException {
        // 700 ms is more than twice the 250 ms default interval selected at launch.
        Thread.sleep(700);
        // Posted updates wait in the main looper's queue until idle() runs them on the test
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View screen, int id) {
        // A view with this id that is not a TextView fails with ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks that the list shows only 0/1 digits and that the two counts beside it match them. */
    static int onesShown(MainActivity activity) {
        ListView list = activity.findViewById(R.id.list);
        int ones = 0;
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter item must be a String, otherwise the cast throws.
            String digit = (String) list.getItemAtPosition(i);
            assertTrue(digit, digit.equals("0") || digit.equals("1"));
            ones += digit.equals("1") ? 1 : 0;
        }
        View screen = activity.getWindow().getDecorView();
        // textView2 must show the count of ones and textView the count of zeros, which is the list
        // size minus the ones.
        assertEquals(String.valueOf(ones), text(screen, R.id.textView2));
        assertEquals(String.valueOf(list.getCount() - ones), text(screen, R.id.textView));
        return ones;
    }

    @Test
    public void launcherOpensTheFirstScreenWithTenDigitsCounted() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, which must resolve to
        // MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The window must carry the FLAG_FULLSCREEN bit while the action bar is still showing.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // The speed spinner starts on its third entry, 250 ms.
        assertEquals("250 ms", activity.spinner.getSelectedItem());
        assertEquals(10, ((ListView) activity.findViewById(R.id.list)).getCount());
        onesShown(activity);
        assertTrue(activity.thread.isAlive());
    }

    @Test
    public void eachTickRedrawsTheCountInEditTextAndFlagsAShareAbove61() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The digit count is read from editText, so setting 20 makes every later diez() call draw
        // 20 items.
        activity.editText.setText("20");
        for (int t = 0; t < 30; t++) {
            activity.diez();
            assertEquals(20, ((ListView) activity.findViewById(R.id.list)).getCount());
            int ones = onesShown(activity);
            // With 20 digits each share is a multiple of 5 and the two add up to 100, e.g. 7 ones
            // gives 13*100/20 = 65 % zeros and 35 % ones.
            int zeroShare = (20 - ones) * 100 / 20;
            int oneShare = ones * 100 / 20;
            assertEquals(zeroShare + " %", text(screen, R.id.zerop));
            assertEquals(oneShare + " %", text(screen, R.id.onep));
            // The anomaly threshold of over 61 % means 13 or more of the 20 digits are the same.
            boolean anomaly = zeroShare > 61 || oneShare > 61;
            assertEquals(anomaly, activity.findViewById(R.id.textView11).getVisibility() == View.VISIBLE);
            if (anomaly) {
                assertEquals("Last anomalie: " + zeroShare + "% (0) and " + oneShare + "% (1)", text(screen, R.id.textViewano));
            }
        }
        // An empty count, 0 and 100001 each leave the list at the 20 items from the previous
        // round.
        for (String count : new String[] {"", "0", "100001"}) {
            activity.editText.setText(count);
            activity.diez();
            assertEquals(20, ((ListView) activity.findViewById(R.id.list)).getCount());
        }
    }

    @Test
    public void eachSpeedEntrySetsTheNextIntervalAnd500msAsksForTheInterstitial() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] intervals = {50, 100, 250, 500, 1000, 2000, 5000};
        for (int i = 0; i < intervals.length; i++) {
            activity.spinner.setSelection(i);
            ShadowLog.clear();
            activity.diez();
            assertEquals(intervals[i], activity.velocidad);
            // As on the second screen, only the 500 ms entry at index 3 logs under "TAG".
            assertEquals(i == 3, !ShadowLog.getLogsForTag("TAG").isEmpty());
        }
    }

    @Test
    public void stopFreezesTheFiguresAndStartResumesThem() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.stop).performClick();
        ((TextView) activity.findViewById(R.id.zerop)).setText("");
        tick();
        assertEquals("", text(screen, R.id.zerop));

        activity.findViewById(R.id.start).performClick();
        tick();
        // After start, one tick is enough to fill zerop again.
        assertNotEquals("", text(screen, R.id.zerop));
    }

    @Test
    public void buttonsOpenTheSecondScreenAndComeBackAndEachTimerEndsWithItsScreen() throws InterruptedException {
        // The controllers are kept so both activities can be destroyed at the end.
        ActivityController<MainActivity> firstScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = firstScreen.get();
        first.findViewById(R.id.other).performClick();
        // getNextStartedActivity returns the intent that the click passed to startActivity.
        Intent toSecond = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), toSecond.getComponent().getClassName());

        ActivityController<MainActivity2> secondScreen = Robolectric.buildActivity(MainActivity2.class, toSecond).setup();
        MainActivity2 second = secondScreen.get();
        second.findViewById(R.id.other).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        firstScreen.destroy();
        secondScreen.destroy();
        // Each join waits at most 2 s, then both timer threads must have finished after destroy.
        first.thread.join(2000);
        second.thread.join(2000);
        assertFalse(first.thread.isAlive());
        assertFalse(second.thread.isAlive());
    }
}
