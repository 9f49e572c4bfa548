/*
 * Opens whichever activity the manifest names as launcher and prints its visible screen each
 * second. run resolves the launch intent's class name by reflection and builds that activity
 * through setup. On each pass it sleeps, drains the main looper so the timer's posted updates are
 * applied, then has show walk the view tree depth-first into one line.
 */
package com.util.fires.realityprobabilitymeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start, run by the README's start command (not by the ordinary test run):
 * opens the manifest's launcher activity, lets its timer run for -Dseconds (5 by default) and
 * prints the screen's visible texts once a second.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The "seconds" system property is read again on every pass; if it is absent or not a
        // number, 5 is used.
        for (int second = 1; second <= Integer.getInteger("seconds", 5); second++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder screen = new StringBuilder(second + "s:");
            show(activity.getWindow().getDecorView(), screen);
            System.out.println(screen);
        }
    }

    private static void show(View view, StringBuilder screen) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Spinner and ListView are ViewGroups, so they are tested first to print their items
        // rather than their child views.
        if (view instanceof Spinner) {
            screen.append(" [").append(((Spinner) view).getSelectedItem()).append(']');
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                // Items 0, 1, 1 append " [0,1,1]"; an empty list appends nothing.
                screen.append(i == 0 ? " [" : "").append(list.getItemAtPosition(i)).append(i == list.getCount() - 1 ? "]" : ",");
            }
        } else if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels also print.
            screen.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
