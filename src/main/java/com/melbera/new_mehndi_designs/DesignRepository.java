package com.melbera.new_mehndi_designs;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DesignRepository {

    public static ArrayList<MehndiDesign> designs;

    public static ArrayList<Category> categories;

    /**
     * Any number other than 1 or 2 returns null; postRequest then fails and the fetch returns
     * false.
     */
    public static String getApiUrl(int apiNumber) {
        String apiData = null;
        switch (apiNumber) {
            case 1:
                apiData = "http://photo-host.example/app_file/fetch_all_photos.php";
                break;
            case 2:
                apiData = "http://photo-host.example/app_file/fetch_all_data.php";
                break;
        }
        return apiData;
    }

    public static void createAppDirectory() {
        // This does nothing unless storage is mounted. It creates only the last path segment and
        // ignores the mkdir result.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String exter_dir = Environment.getExternalStorageDirectory()
                    .toString();
            File dir = new File(exter_dir + "/New Mehndi Designs");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
    }

    /**
     * The repository holds the caller's list itself, so fetchDesigns appends straight
     * into it. A null list makes the fetch return false.
     */
    public static void setDesigns(ArrayList<MehndiDesign> designs) {
        DesignRepository.designs = designs;
    }

    /**
     * Expects {"photos":{"photo":[...]}} with image_id, image_name and cat_name in each entry. A
     * missing key throws and gives false.
     */
    public static boolean fetchDesigns(int apiType, Context context, String category) {
        boolean status = false;
        String urlPath = getApiUrl(apiType);
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // postRequest returns null on any failure; toString then throws and the catch
                // turns that into false.
                String response = NetworkUtils.postRequest(urlPath, category).toString();
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONObject("photos").getJSONArray("photo");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MehndiDesign temp = new MehndiDesign(jsonObject.getString("image_id"),
                                jsonObject.getString("image_name"), jsonObject
                                .getString("cat_name"));
                        // position is the index within this response, not within designs if it
                        // already held entries.
                        temp.position = i;
                        designs.add(temp);

                    }

                }
                status = true;
            } else {
                status = false;
            }
        } catch (Exception e) {
            // Entries added before the exception stay in the list even though false is returned.
            status = false;
        }
        return status;
    }

    public static ArrayList<MehndiDesign> getDesigns() {
        return designs;
    }

    public static void setCategories(ArrayList<Category> categories) {
        DesignRepository.categories = categories;
    }

    /**
     * Same flow as fetchDesigns, reading categories.category with the keys id and titile.
     */
    public static boolean fetchCategories(int apiNumber, Context context, String category) {
        boolean status = false;
        String urlPath = getApiUrl(apiNumber);
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                String response = NetworkUtils
                        .postRequest(urlPath, category)
                        .toString();
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONObject("categories").getJSONArray(
                            "category");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Category temp = new Category(jsonObject.getString("id"),
                                jsonObject.getString("titile"));
                        categories.add(temp);

                    }

                }
                status = true;
            } else {
                status = false;
            }
        } catch (Exception e) {
            status = false;
        }
        return status;
    }

    public static ArrayList<Category> getCategories() {
        return categories;
    }

}
