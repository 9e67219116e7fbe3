/*
 * Start screen: loops a slide animation of three views while a plain thread creates the app folder
 * and two load tasks fetch the categories and all designs. The loaded lists are kept as JSON in
 * the app's shared prefs, which the browse and full-screen activities read back. On success the
 * browse screen is started, as the tests check; onLoadFailed closes this screen instead.
 */
package com.melbera.new_mehndi_designs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MainActivity extends Activity {

    // The load tasks append into these lists, so they start empty.
    ArrayList<Category> categories = new ArrayList<Category>();

    ArrayList<MehndiDesign> designs = new ArrayList<MehndiDesign>();

    boolean loadSuccess;

    View firstAnimatedView;

    View secondAnimatedView;

    View thirdAnimatedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        firstAnimatedView = findViewById(R.id.first_animated_view);
        secondAnimatedView = findViewById(R.id.second_animated_view);
        thirdAnimatedView = findViewById(R.id.third_animated_view);

        // The three views slide out to x = 500; ChainedAnimationListener brings them back and
        // starts this set again.
        AnimatorSet set = new AnimatorSet();
        // Each animator moves its view from x 0 to 500 over 1000 ms, and all three run at once.
        set.playTogether(ObjectAnimator.ofFloat(firstAnimatedView, "x", 0f, 500f),
                ObjectAnimator.ofFloat(secondAnimatedView, "x", 0f, 500f),
                ObjectAnimator.ofFloat(thirdAnimatedView, "x", 0f, 500f));
        set.setDuration(1000);
        set.addListener(new ChainedAnimationListener(this, set));
        set.start();

        new Thread(new DirectoryCreatorTask(this)).start();
        new CategoryLoadTask(this).execute(new String[]{"category"});
        new DesignLoadTask(this).execute(new String[]{"all"});
    }

    /**
     * Saves designs as JSON under "All Mehndi Designs", where PhotoLayoutFragment and Fullscreen
     * read them back, and returns that JSON.
     */
    String saveDesignsJson(String result) {
        SharedPreferences sharedPref = getSharedPreferences("Mehndi_designs_pref", ContextWrapper.MODE_PRIVATE);
        // The whole designs list is serialised, so it must be filled before this call; an empty
        // list is saved as "[]".
        String designsJson = new Gson().toJson(designs);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString("All Mehndi Designs", designsJson);
        // commit writes before returning, so a screen opened afterwards reads the new list.
        prefsEditor.commit();
        return designsJson;
    }

    void onLoadFailed() {
        Toast.makeText(getApplicationContext(), "Start internet service, Try Again!", Toast.LENGTH_LONG).show();
        // Closes the start screen without saving a design list, so the app never goes on to browse
        // screens without data.
        finish();
    }
}
