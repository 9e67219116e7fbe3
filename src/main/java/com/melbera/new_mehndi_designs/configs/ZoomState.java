/*
 * Holds one zoom snapshot, meaning scale, pan offsets and scale type, for the given zoom view.
 */
package com.melbera.new_mehndi_designs.configs;

import android.widget.ImageView;

class ZoomState {
    public float scale;
    public float panX;
    public float panY;
    public ImageView.ScaleType scaleType;

    final ZoomImageView zoomView;


    public ZoomState(ZoomImageView zoomView, float scale, float panX, float panY, ImageView.ScaleType scaleType) {
        this.zoomView = zoomView;
        this.scale = scale;
        this.panX = panX;
        this.panY = panY;
        this.scaleType = scaleType;
    }

}
