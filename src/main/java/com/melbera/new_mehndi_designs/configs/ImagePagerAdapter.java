/*
 * Supplies a ViewPager with one zoomable image page per design in the given list. The constructor
 * gets a layout inflater and builds an image loader from the application context. Each page is a
 * new ZoomImageView whose image is fetched asynchronously by that loader from the design's full
 * URL. The page view is also the key the pager tracks, so adding, matching and removing pages all
 * use the same object.
 */
package com.melbera.new_mehndi_designs.configs;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.melbera.new_mehndi_designs.MehndiDesign;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    ArrayList<MehndiDesign> items;
    Activity activity;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;

    public ImagePagerAdapter(Activity activity, ArrayList<MehndiDesign> items) {
        this.items = items;

        this.activity = activity;
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built from the application context rather than the activity, so the loader does not hold
        // on to the activity itself.
        imageLoader=new ImageLoader(this.activity.getApplicationContext());
    }
    @Override
    public int getCount() {
        // The page count follows the list as it is at the time of the call, so the list must not
        // change unless the pager is told.
        return items.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        ZoomImageView iv = new ZoomImageView(collection.getContext());

        // Spaces are escaped before loading, e.g. "red flower.jpg" becomes "red%20flower.jpg";
        // other characters are passed through unchanged.
        String imagePath = items.get(position).getFullUrl().replaceAll(" ", "%20");

        imageLoader.displayImage(imagePath, iv);




        ((ViewPager) collection).addView(iv, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);


        // The view is returned as the page key, which isViewFromObject then compares by identity.
        return iv;

    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }


    @Override
    public Parcelable saveState() { return null; }


}
