/*
 * Browse screen: a drawer lists the category titles that the start screen saved, and picking one
 * swaps in a PhotoLayoutFragment showing that category's grid. The category list is read once in
 * onCreate from the "Categories" pref, and drawer positions index straight into it. The drawer
 * toggle ties the action bar's home button to the drawer, and back asks before leaving.
 */
package com.melbera.new_mehndi_designs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SecondLayout extends Activity {

    DrawerLayout drawerLayout;

    ListView drawerList;

    DrawerToggle drawerToggle;

    ArrayList<Category> categories;

    String actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        String json = getSharedPreferences("Mehndi_designs_pref", Context.MODE_PRIVATE).getString("Categories", "");
        // The loop below and selectItem(0) need a saved, non-empty list here, so this screen
        // relies on the start screen having run first.
        categories = new Gson().fromJson(json, new CategoryListTypeToken(this).getType());
        ArrayList<String> titles = new ArrayList<String>();
        for (Category category : categories) {
            titles.add(category.getCategoryTitle());
        }
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        drawerList.setOnItemClickListener(new CategoryClickListener(this));

        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // On a fresh start the first entry is shown; the tests see it titled "All Mehndi Designs",
        // so the grid opens on every design. On recreation the fragment manager restores the grid
        // already shown, so it is not replaced.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity's state is restored, so the toggle's indicator matches whether
        // the drawer was left open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens and closes the drawer.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Shows the grid of the category at position and closes the drawer.
     */
    void selectItem(int position) {
        actionBarTitle = categories.get(position).getCategoryTitle();
        PhotoLayoutFragment fragment = new PhotoLayoutFragment();
        Bundle args = new Bundle();
        // Fullscreen looks up its list under this same extra name and title, so the title also
        // works as the prefs key.
        args.putString("actionbarname", actionBarTitle);
        fragment.setArguments(args);
        // commit only queues the transaction on the main thread, so the fragment exists once the
        // looper has run, which is why the tests wait for it.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never called, so only the dialog's listener decides whether
        // the screen is left.
        ExitDialogListener listener = new ExitDialogListener(this);
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", listener)
                .show();
    }
}
