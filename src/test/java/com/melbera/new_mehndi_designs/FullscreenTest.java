/*
 * Checks the full-screen pager. The first test opens it from a grid tap on the right design and
 * checks that it follows page changes, walking the app's real path. The second seeds prefs
 * directly and starts Fullscreen on its own, then checks that the shown image is saved from the
 * loader's cache into the app folder, and that saving is refused when the image never arrived.
 */
package com.melbera.new_mehndi_designs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FullscreenTest extends AppTestBase {

    @Test
    public void gridTapOpensTheDesignFullScreenAndPagingFollows() {
        SecondLayout second = browse();
        // The grid's fragment is added by a queued transaction, so the test waits for it.
        waitFor(() -> shownFragment(second) != null);
        // Position 3 of the all-designs grid; the tap starts Fullscreen with that position.
        shownFragment(second).gridView.performItemClick(null, 3, 3);
        Intent tapped = shadowOf(second).getNextStartedActivity();
        assertEquals(Fullscreen.class.getName(), tapped.getComponent().getClassName());

        Fullscreen full = Robolectric.buildActivity(Fullscreen.class, tapped).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        // The fourth design in the stub host's full list.
        assertEquals("bridal purple.png", full.designs.get(full.currentPosition).imageName);
        pager.setCurrentItem(4);
        // The pager's listener moves currentPosition with the page, and saveDesign reads it.
        assertEquals(4, full.currentPosition);
    }

    @Test
    public void saveCopiesTheShownImageIntoTheFolderOnceItHasArrived() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        savePref("All Mehndi Designs", List.of(new MehndiDesign("1", "arabic red.png", "Arabic"),
                new MehndiDesign("2", "missing.png", "Arabic")));
        Intent intent = new Intent().putExtra("actionbarname", "All Mehndi Designs").putExtra("position", 0);
        Fullscreen full = Robolectric.buildActivity(Fullscreen.class, intent).setup().get();
        // Saving works only from the cache file, so the test waits until the loader has written
        // it.
        waitFor(() -> full.adapter.imageLoader.getFile("http://photo-host.example/aap_thumnail/arabic%20red.png").exists());

        shadowOf(full).clickMenuItem(R.id.save);
        File saved = new File(Environment.getExternalStorageDirectory(), "New Mehndi Designs/arabic red.png");
        // A byte-for-byte copy of the stub host's file.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/designs/Arabic/arabic red.png")), Files.readAllBytes(saved.toPath()));
        assertEquals(Set.of(saved.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("Saved to New Mehndi Designs", ShadowToast.getTextOfLatestToast());

        // The host has no image for the second design, so there is nothing to save.
        ((ViewPager) full.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(full).clickMenuItem(R.id.save);
        // The failed read comes before the output opens, so no empty file is left behind.
        assertFalse(new File(saved.getParentFile(), "missing.png").exists());
        assertEquals("Image not loaded yet, could not save", ShadowToast.getTextOfLatestToast());
    }
}
