/*
 * Tests the start screen: the looping slide animation and folder creation, the saved JSON of
 * categories and designs after a successful load, and the failure path when no host answers. A
 * last test covers the repository's fetch methods on bad answers. The load tests run the real
 * tasks against the stub host through the proxy.
 */
package com.melbera.new_mehndi_designs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startSlidesTheViewsInALoopAndCreatesTheFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first set takes the views to 500; the chain then brings them back in turn.
        idleFramesUntil(() -> main.thirdAnimatedView.getX() == 30f);
        assertEquals(500f, main.firstAnimatedView.getX(), 0f);
        idleFramesUntil(() -> Math.abs(main.firstAnimatedView.getX() - 5f) < 0.5f);
        assertEquals(15f, main.secondAnimatedView.getX(), 0.5f);
        // Then the first set runs again.
        idleFramesUntil(() -> main.firstAnimatedView.getX() > 100f);
        // The folder is made on a plain thread, so this waits in real time.
        waitFor(() -> new File(Environment.getExternalStorageDirectory(), "New Mehndi Designs").isDirectory());
        // Lets the loads finish and open the browse screen before the test ends.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    }

    @Test
    public void loadsSaveCategoriesAndDesignsThenOpenTheBrowseScreen() {
        MainActivity main = launchMain();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondLayout.class.getName(), next.getComponent().getClassName());

        SharedPreferences prefs = main.getSharedPreferences("Mehndi_designs_pref", Context.MODE_PRIVATE);
        List<Category> categories = new Gson().fromJson(prefs.getString("Categories", ""),
                new TypeToken<ArrayList<Category>>() {}.getType());
        List<String> titles = new ArrayList<String>();
        for (Category category : categories) {
            titles.add(category.getCategoryTitle());
        }
        // The first category is the all-designs entry, which SecondLayout shows on a fresh start.
        assertEquals(List.of("All Mehndi Designs", "Arabic", "Bridal", "Simple"), titles);

        List<MehndiDesign> designs = new Gson().fromJson(prefs.getString("All Mehndi Designs", ""),
                new TypeToken<ArrayList<MehndiDesign>>() {}.getType());
        // All five designs from the stub host, across every category.
        assertEquals(5, designs.size());
        assertEquals("arabic green.png", designs.get(0).imageName);
        assertEquals("Simple", designs.get(4).getCatName());
        // The thumbnail url keeps its raw space; ImageAdapter encodes it only when displaying.
        assertEquals("http://photo-host.example/aap_thumnail/bridal blue.png", designs.get(2).getThumbUrl());
    }

    @Test
    public void loadFailureTellsTheUserAndClosesWithoutSaving() throws Exception {
        int closedPort;
        // The port was just freed by closing the socket, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        useProxyPort(closedPort);
        try {
            MainActivity main = launchMain();
            assertTrue(main.isFinishing());
            assertEquals("Start internet service, Try Again!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
            // The failure path saves no design list.
            assertFalse(main.getSharedPreferences("Mehndi_designs_pref", Context.MODE_PRIVATE).contains("All Mehndi Designs"));
        } finally {
            // Restores the stub host for the class's other tests.
            useProxyPort(photoHost.getAddress().getPort());
        }
    }

    @Test
    public void fetchFailsOnAMissingKeyANullAnswerOrNoNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // The repository's lists are static, so they are reset to be sure earlier loads left
        // nothing in them.
        DesignRepository.setDesigns(new ArrayList<MehndiDesign>());
        DesignRepository.setCategories(new ArrayList<Category>());
        // Each api answers without the other's key.
        assertFalse(DesignRepository.fetchDesigns(2, context, "all"));
        assertFalse(DesignRepository.fetchCategories(1, context, "category"));
        // No url gives no answer.
        assertFalse(DesignRepository.fetchDesigns(3, context, "all"));
        assertTrue(DesignRepository.getDesigns().isEmpty());

        // With no active network reported, fetchCategories also fails and leaves the list empty.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(DesignRepository.fetchCategories(2, context, "category"));
        assertTrue(DesignRepository.getCategories().isEmpty());
    }
}
