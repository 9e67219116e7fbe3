package com.melbera.new_mehndi_designs;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;

public class CategoryLoadTask extends AsyncTask<String, Void, String> {
    final MainActivity activity;
    public CategoryLoadTask(MainActivity activity) {
        this.activity=activity;
    }

    protected String loadCategories(String... params) {
        // The repository now holds activity.categories itself, so fetched entries are appended to
        // whatever the activity already had.
        DesignRepository.setCategories(activity.categories);
        activity.loadSuccess=DesignRepository.fetchCategories(2,activity.getApplicationContext(),"category");
        activity.categories=DesignRepository.getCategories();
        return null;
    }
    protected void  saveCategories(String result){
        // On failure nothing is written and any earlier "Categories" value stays.
        if(activity.loadSuccess){

            SharedPreferences sharedPref =activity.getSharedPreferences("Mehndi_designs_pref",ContextWrapper.MODE_PRIVATE);
            Gson gson = new Gson();

            String catJson = gson.toJson(activity.categories);
            SharedPreferences.Editor catprefsEditor = sharedPref.edit();
            catprefsEditor.putString("Categories", catJson);

            // commit writes synchronously, on the main thread, before returning.
            catprefsEditor.commit();

        }
    }

    protected String doInBackground(String... values) {
        // The params are not used.
        return loadCategories(values);
    }
    protected void  onPostExecute(String result){
        saveCategories(result);
    }
}
