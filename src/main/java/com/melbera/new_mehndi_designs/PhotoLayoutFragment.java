package com.melbera.new_mehndi_designs;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbera.new_mehndi_designs.configs.ImageAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PhotoLayoutFragment extends Fragment {

    public GridView gridView;

    String actionBarName;

    public ArrayList<MehndiDesign> designs;

    public ArrayList<MehndiDesign> filteredDesigns;

    public ImageAdapter adapter;

    SharedPreferences prefs;

    boolean firstLoad = true;

    String json;

    ViewGroup container;

    TextView titleView;

    String lastActionBarName;

    static int savedPosition = 0;

    static int savedIndex = 0;

    Type listType;

    public PhotoLayoutFragment() {
    }

    /**
     * Loads all designs from preferences, builds or reuses the cached subset for a category, then
     * binds the grid.
     */
    public void drawUi() {
        Log.d("Photo Layout", "drawui" + actionBarName);
        designs = new ArrayList<MehndiDesign>();
        filteredDesigns = new ArrayList<MehndiDesign>();
        Log.d("From saved Preferences", designs.size() + "");
        // designs was just emptied, so this branch always runs. The grid therefore depends on "All
        // Mehndi Designs" having been saved earlier.
        if (designs.size() == 0) {
            Log.d("From saved Preferences", "actionbar name :" + actionBarName);
            prefs = getActivity().getSharedPreferences("Mehndi_designs_pref",
                    Context.MODE_PRIVATE);
            json = prefs.getString("All Mehndi Designs", "");
            Log.d("From saved Preferences", "json : " + json);
            listType = new SavedDesignsTypeToken(this).getType();
            designs = new Gson().fromJson(json,
                    listType);
        }

        if (!actionBarName.equals("All Mehndi Designs")) {
            prefs = getActivity().getSharedPreferences("Mehndi_designs_pref",
                    Context.MODE_PRIVATE);
            json = prefs.getString(actionBarName, "");

            // A category's subset is computed once and cached under its own name. Later calls skip
            // the scan.
            if (json == null||json.equals("")) {
                Log.d("Photo Layout", "actioonbar not name :" + actionBarName + " json null" + designs.size());
                boolean first = false;
                boolean found = false;

                // Designs of one category are contiguous: collect the first run of matches
                for (int i = 0; i < designs.size(); i++) {
                    // With catNames A, B, B, C, B and the name B, indexes 1 and 2 are kept and the
                    // trailing B is dropped.
                    String catName = designs.get(i).getCatName();
                    if (catName.equals(actionBarName) && found == false) {
                        Log.d("Photo Layout", "first match" + i);
                        filteredDesigns.add(designs.get(i));
                        found = true;
                        first = true;
                    }

                    else if (catName.equals(actionBarName) && found == true && first == true) {
                        Log.d("Photo Layout", "after first match" + i);
                        filteredDesigns.add(designs.get(i));

                    } else if (first == true) {
                        Log.d("Photo Layout", "last match" + (i - 1));
                        break;
                    }

                }
                Gson gson = new Gson();
                // An empty result is still stored as "[]", which is not "", so it is never
                // rescanned.
                json = gson.toJson(filteredDesigns);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString(actionBarName, json);

                prefsEditor.commit();

            } else {
                Log.d("Photo Layout", "json not null");
                listType = new FilteredDesignsTypeToken(this).getType();
                filteredDesigns = new Gson().fromJson(json,
                        listType);
                Log.d("Photo Layout", "json not null" + filteredDesigns.size());

            }
        }
        // A grid position indexes filteredDesigns for a category and designs otherwise.
        if (!actionBarName.equals("All Mehndi Designs"))
            adapter = new ImageAdapter(
                    getActivity(), filteredDesigns);
        else
            adapter = new ImageAdapter(
                    getActivity(), designs);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_girdview, container,
                false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setVisibility(View.VISIBLE);
        // The arguments must carry "actionbarname"; drawUi calls equals on it and would throw on
        // null.
        actionBarName = getArguments().getString("actionbarname");
        lastActionBarName = actionBarName;
        ActionBar bar = getActivity().getActionBar();
        bar.setTitle("Mehndi Designs");
        titleView = (TextView) rootView.findViewById(R.id.marqueetitle);

        titleView.setText(actionBarName);

        // gridView must be assigned before drawUi, which sets its adapter.
        drawUi();
        this.container = container;
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Remembered so that onResume can reload the last shown list by its key.
        lastActionBarName = actionBarName;
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("onResume photolayout", "called");
        if (designs.size() > 0) {
            Log.d("OnResume called photolayout", designs.get(0).imageId + " ");
        }
        // The reload only runs when the list is empty. adapter comes from drawUi, which already
        // ran in onCreateView.
        if (designs.size() == 0) {
            prefs = getActivity().getSharedPreferences("Mehndi_designs_pref",
                    Context.MODE_PRIVATE);
            json = prefs.getString(lastActionBarName, "");
            Log.d("From saved Preferences photolayout", " " + lastActionBarName);

            Log.d("From saved Preferences photolayout", "json : " + json + " "
                    + actionBarName);
            listType = new ResumeDesignsTypeToken(this).getType();
            designs = new Gson().fromJson(json,
                    listType);
        }

        adapter.notifyDataSetChanged();
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
}
