/*
 * Robolectric tests of the design browser: the category drawer, the design grid each category
 * shows, the dialog that back raises, and how the image loader treats a reused view. Each test
 * gets a SecondLayout from browse() or from categories and designs stored with savePref. It then
 * polls with waitFor or idleFramesUntil, since the fragment, dialog, drawer and download results
 * it checks are not in place right after the call that starts them. The checks read the activity's
 * fields and the shown fragment directly.
 */
package com.melbera.new_mehndi_designs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.melbera.new_mehndi_designs.configs.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondLayoutTest extends AppTestBase {

    @Test
    public void drawerListsTheCategoriesAndOpensTheChosenOne() {
        SecondLayout second = browse();
        ListAdapter entries = second.drawerList.getAdapter();
        assertEquals(4, entries.getCount());
        assertEquals("All Mehndi Designs", entries.getItem(0));
        assertEquals("Bridal", entries.getItem(2));
        // The fragment may not be attached yet when the activity is handed back, so the test polls
        // for it before reading its name.
        waitFor(() -> shownFragment(second) != null);
        assertEquals("All Mehndi Designs", shownFragment(second).actionBarName);

        // A RoboMenuItem carrying android.R.id.home stands for a press on the action bar's home
        // button; the test expects that press to open the drawer and to set Categories as the
        // title while the drawer is open.
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // settled comes first in the condition, so every poll steps the drawer's slide before
        // isDrawerOpen is read; the drawer reports open only once the slide has finished.
        idleFramesUntil(() -> settled(second) && second.drawerLayout.isDrawerOpen(second.drawerList));
        assertEquals("Categories", second.getActionBar().getTitle());

        // performItemClick with a null view, position 2 and id 2 goes straight to the list's
        // item-click listener, as a tap on the Bridal row would; the next poll waits for the
        // drawer to slide shut again.
        second.drawerList.performItemClick(null, 2, 2);
        idleFramesUntil(() -> settled(second) && !second.drawerLayout.isDrawerOpen(second.drawerList));
        assertEquals("Bridal", second.actionBarTitle);
        assertEquals("Bridal", second.getActionBar().getTitle());
        assertEquals("Bridal", shownFragment(second).actionBarName);
    }

    /** The drawer moves only while it is drawn. */
    private static boolean settled(SecondLayout second) {
        // DrawerLayout.computeScroll steps its drag helpers' settle animation, and nothing draws
        // in a Robolectric test, so each poll calls it by hand. It always returns true, so it can
        // lead an && chain purely for this side effect.
        second.drawerLayout.computeScroll();
        return true;
    }

    @Test
    public void gridShowsAllDesignsOrOneCategory() {
        // The default grid lists every design, five in the data that browse() sets up.
        SecondLayout second = browse();
        waitFor(() -> shownFragment(second) != null);
        assertEquals(5, shownFragment(second).gridView.getAdapter().getCount());

        // The wait keys on the fragment's name rather than on null, since shownFragment can still
        // return the All Mehndi Designs fragment until the swap to Arabic has run.
        second.selectItem(1);
        waitFor(() -> "Arabic".equals(shownFragment(second).actionBarName));
        ListAdapter grid = shownFragment(second).gridView.getAdapter();
        assertEquals(2, grid.getCount());
        assertEquals("arabic green.png", ((MehndiDesign) grid.getItem(0)).imageName);
        assertEquals("Arabic", ((MehndiDesign) grid.getItem(1)).getCatName());
    }

    /**
     * The stored designs run A, B, B, C, B, and B is the only category. The test expects exactly
     * two designs in the first grid, with c.png second: the run b.png, c.png from ids 2 and 3.
     * e.png, which comes after the C, is left out.
     */
    @Test
    public void categoryGridKeepsOnlyTheFirstRunOfItsDesigns() {
        savePref("Categories", List.of(new Category("1", "B")));
        savePref("All Mehndi Designs", List.of(new MehndiDesign("1", "a.png", "A"), new MehndiDesign("2", "b.png", "B"),
                new MehndiDesign("3", "c.png", "B"), new MehndiDesign("4", "d.png", "C"), new MehndiDesign("5", "e.png", "B")));
        // Built straight from the two saved preferences; setup() takes the activity through
        // create, start and resume.
        SecondLayout second = Robolectric.buildActivity(SecondLayout.class).setup().get();
        waitFor(() -> shownFragment(second) != null);
        ListAdapter grid = shownFragment(second).gridView.getAdapter();
        assertEquals(2, grid.getCount());
        assertEquals("c.png", ((MehndiDesign) grid.getItem(1)).imageName);
    }

    /**
     * An empty design list must give an empty grid, and two full pause and resume cycles must
     * neither fail nor add items.
     */
    @Test
    public void gridWithNoDesignsSurvivesPauseAndResume() {
        savePref("Categories", List.of(new Category("1", "B")));
        savePref("All Mehndi Designs", List.of());
        ActivityController<SecondLayout> controller = Robolectric.buildActivity(SecondLayout.class).setup();
        waitFor(() -> shownFragment(controller.get()) != null);
        controller.pause().resume().pause().resume();
        assertEquals(0, shownFragment(controller.get()).gridView.getAdapter().getCount());
    }

    @Test
    public void backAsksAndNoOnlyClosesTheDialog() {
        SecondLayout second = browse();
        // Back does not leave at once; it shows an AlertDialog, which ShadowAlertDialog records as
        // the latest dialog.
        second.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // An AlertDialog button dismisses its dialog through a message posted to the main looper,
        // hence the wait before the activity is checked to be still running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void loaderShowsTheDownloadedImageOnlyOnAViewThatStillWantsIt() throws InterruptedException {
        // The loader is built on the application context, with no activity, and given two
        // thumbnail urls in which %20 is the space in the file name.
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        String red = "http://photo-host.example/aap_thumnail/arabic%20red.png";
        String blue = "http://photo-host.example/aap_thumnail/bridal%20blue.png";
        loader.displayImage(blue, first);
        // Until the image arrives the view shows the placeholder resource, which Robolectric's
        // shadow records as the drawable's source id.
        assertEquals(R.drawable.placeholder, shadowOf(first.getDrawable()).getCreatedFromResId());
        waitFor(() -> shadowOf(first.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        Bitmap blueBitmap = ((BitmapDrawable) first.getDrawable()).getBitmap();
        // Robolectric records the path a bitmap was decoded from; it must equal the loader's file
        // for this url, so the shown image was read from that file.
        assertEquals(loader.getFile(blue).getPath(), shadowOf(blueBitmap).getCreatedFromPath());

        // A reused cell asks for red, then for blue, which comes from memory at once; red's
        // download must not replace it.
        ImageView reused = new ImageView(RuntimeEnvironment.getApplication());
        loader.displayImage(red, reused);
        loader.displayImage(blue, reused);
        // The sleep gives red's download time to finish. The 16 ms idle then runs whatever was
        // posted to the main looper meanwhile, so a late red result would land before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // assertSame, not equality: the reused view must hold the very Bitmap object decoded for
        // the first view.
        assertSame(blueBitmap, ((BitmapDrawable) reused.getDrawable()).getBitmap());
    }
}
