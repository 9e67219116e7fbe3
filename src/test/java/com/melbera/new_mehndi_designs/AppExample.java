/*
 * Launches the start screen and prints the three animated views' texts. It then either reports the
 * failure toast or opens the browse screen and prints its title, drawer entries and the shown
 * grid's design count. It does not extend AppTestBase, so it pauses the frame clock itself and
 * uses whatever host the proxy settings name.
 */
package com.melbera.new_mehndi_designs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start example, not part of the test run: Robolectric plays the device's part for
 * the app against the photo host that the proxy setting names, and this prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() {
        // The start animation loops forever; while paused, frames come only when the helpers move
        // the clock.
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = AppTestBase.launchMain();
        System.out.println("Start screen: " + ((TextView) main.firstAnimatedView).getText() + " "
                + ((TextView) main.secondAnimatedView).getText() + " " + ((TextView) main.thirdAnimatedView).getText());
        // Finishing means the loads failed and onLoadFailed closed the screen.
        if (main.isFinishing()) {
            System.out.println("The loads failed; the user is told: " + ShadowToast.getTextOfLatestToast());
            return;
        }

        SecondLayout second = Robolectric.buildActivity(SecondLayout.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The drawer has a width only after layout, which needs frames to run.
        AppTestBase.idleFramesUntil(() -> second.drawerLayout.getWidth() > 0);
        ListAdapter drawer = second.drawerList.getAdapter();
        List<Object> entries = new ArrayList<Object>();
        for (int i = 0; i < drawer.getCount(); i++) {
            entries.add(drawer.getItem(i));
        }
        PhotoLayoutFragment grid = AppTestBase.shownFragment(second);
        System.out.println("Browse screen: title \"" + second.getActionBar().getTitle() + "\", drawer " + entries
                + ", grid of \"" + grid.actionBarName + "\" with " + grid.gridView.getAdapter().getCount() + " designs");
    }
}
