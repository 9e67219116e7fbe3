/*
 * Zooms linearly from the view's current scale to a target. The constructor marks the view as
 * animating; each run applies one step and reposts itself for the next frame until the time is up,
 * then sets the view back to NONE.
 */
package com.melbera.new_mehndi_designs.configs;

import android.os.SystemClock;

/**
 * Moves the scale of a zoom view to targetZoom about the focus over ZOOM_TIME ms, one step a frame.
 */
class ZoomAnimation implements Runnable {
    static final float ZOOM_TIME = 300;

    final ZoomImageView zoomView;
    private final float targetZoom;
    private final float focusX;
    private final float focusY;
    private final boolean stretchImageToSuper;
    private final float startZoom;
    private final long startTime;

    ZoomAnimation(ZoomImageView zoomView, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        this.zoomView = zoomView;
        this.targetZoom = targetZoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.stretchImageToSuper = stretchImageToSuper;
        startZoom = zoomView.currentScale;
        startTime = SystemClock.uptimeMillis();
        zoomView.setState(GestureState.ANIMATE_ZOOM);
    }

    public void run() {
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / ZOOM_TIME);
        // Example: from 1 to 3, at 150 ms t is 0.5 and the zoom is 2.
        float zoom = startZoom + t * (targetZoom - startZoom);
        // scaleImage multiplies, so the ratio to the current scale is passed; if a limit clamped
        // the last step, this still aims at the absolute zoom.
        zoomView.scaleImage(zoom / zoomView.currentScale, focusX, focusY, stretchImageToSuper);
        if (t < 1f) {
            zoomView.compatPostOnAnimation(this);
        } else {
            zoomView.setState(GestureState.NONE);
        }
    }
}
