/*
 * Adapts a list of designs to a grid in which each cell shows one thumbnail. It uses one
 * ImageLoader per adapter, which serves repeats from memory or the shared file cache and downloads
 * the rest in the background. Item ids are simply positions.
 */
package com.melbera.new_mehndi_designs.configs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melbera.new_mehndi_designs.MehndiDesign;

import java.util.ArrayList;

/**
 * Each grid cell is an image view that the loader fills with one design's thumbnail.
 */
public class ImageAdapter extends BaseAdapter {
    ArrayList<MehndiDesign> items;
    Activity activity;
    ImageLoader imageLoader;

    public ImageAdapter(Activity activity, ArrayList<MehndiDesign> items) {
        this.items = items;
        this.activity = activity;
        imageLoader = new ImageLoader(this.activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only new cells get a size. A recycled cell keeps its params and is pointed at a new url,
        // which the loader uses to drop a late image meant for the old one.
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 100 dp in pixels: at density 2.0 a cell is 200 by 200 px.
            int size = (int) (100 * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Only spaces are encoded, as for the full image in ImagePagerAdapter.
        imageLoader.displayImage(items.get(position).getThumbUrl().replaceAll(" ", "%20"), imageView);
        return imageView;
    }
}
