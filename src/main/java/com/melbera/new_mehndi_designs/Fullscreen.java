/*
 * Shows one saved list of designs in a swipeable pager, opened at the tapped position, and copies
 * the shown image into the app folder from the menu. onCreate reads the list from the prefs key
 * that the intent names. The pager's change listener keeps currentPosition on the shown page, and
 * saveDesign reads it. saveDesign takes the bytes from the image loader's file cache rather than
 * downloading again, so it succeeds only once that image has arrived.
 */
package com.melbera.new_mehndi_designs;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melbera.new_mehndi_designs.configs.ImagePagerAdapter;
import com.melbera.new_mehndi_designs.configs.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Fullscreen extends Activity {

    int currentPosition;

    ArrayList<MehndiDesign> designs;

    ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        // The grid's list is saved under its own name: all designs, or a category's cached run.
        String actionBarName = getIntent().getStringExtra("actionbarname");
        currentPosition = getIntent().getIntExtra("position", 0);
        // With nothing stored under the key the lookup gives the empty string, so the key must
        // match the one the start screen or a grid saved.
        String json = getSharedPreferences("Mehndi_designs_pref", Context.MODE_PRIVATE).getString(actionBarName, "");
        designs = new Gson().fromJson(json, new PhotoListTypeToken(this).getType());

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new ImagePagerAdapter(this, designs);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Set after the adapter is attached, so a tap at position 3 opens page 3 directly.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fullscreen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            saveDesign();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the shown design's image, as the pager's loader cached it, into the app folder.
     */
    void saveDesign() {
        MehndiDesign design = designs.get(currentPosition);
        // Encoded exactly as when the pager asked the loader for this image, since the cache file
        // is named from the exact url string.
        File cached = adapter.imageLoader.getFile(design.getFullUrl().replaceAll(" ", "%20"));
        DesignRepository.createAppDirectory();
        File saved = new File(Environment.getExternalStorageDirectory() + "/New Mehndi Designs", design.imageName);
        // The input opens first, so a design whose image never downloaded fails here before the
        // output file exists, and no empty file is left in the folder.
        try (FileInputStream in = new FileInputStream(cached); FileOutputStream out = new FileOutputStream(saved)) {
            StreamUtils.copy(in, out);
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Image not loaded yet, could not save", Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scan makes the new file visible to gallery apps; the toast does not wait for
        // the scan.
        MediaScannerConnection.scanFile(this, new String[]{saved.getPath()}, null, new ScanCompletedListener(this));
        Toast.makeText(getApplicationContext(), "Saved to New Mehndi Designs", Toast.LENGTH_SHORT).show();
    }
}
