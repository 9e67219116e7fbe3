package com.melbera.new_mehndi_designs;

import android.content.Intent;
import android.os.AsyncTask;

class DesignLoadTask extends AsyncTask<String, Void, String> {
    String savedJson;
    final MainActivity activity;
    DesignLoadTask(MainActivity activity) {
        this.activity=activity;
    }

    protected String loadDesigns(String... params) {
        DesignRepository.setDesigns(activity.designs);
        // getBaseContext serves only the connectivity check inside fetchDesigns.
        activity.loadSuccess=DesignRepository.fetchDesigns(1,activity.getBaseContext(),"all");
        activity.designs=DesignRepository.getDesigns();
        return null;
    }
    protected void openNextScreen(String result){
        // loadSuccess was set in the background step, and onPostExecute runs only after that step
        // finishes.
        if(activity.loadSuccess){
            savedJson=activity.saveDesignsJson(null);
            Intent gotoDesignsScreen;
            try{
                gotoDesignsScreen = new Intent(activity.getApplicationContext(),SecondLayout.class);
                activity.startActivity(gotoDesignsScreen);
            }
            catch(Exception e){
                // If starting SecondLayout throws, the user is told as for a failed load.
                activity.onLoadFailed();
            }
        }
        else{
            // onLoadFailed covers both no network and any request or parse error.
            activity.onLoadFailed();
        }
    }

    protected String doInBackground(String... values) {
        return loadDesigns(values);
    }
    protected void  onPostExecute(String result){

        openNextScreen(result);
    }
}
