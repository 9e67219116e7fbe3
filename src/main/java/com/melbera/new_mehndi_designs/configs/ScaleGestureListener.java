/*
 * Turns pinch gestures into zoom changes on one ZoomImageView, reading and writing its state
 * fields directly. While the pinch lasts, each scale step is applied around the fingers' focus
 * point and any view-change listener is notified. When the pinch ends, the view goes back to the
 * NONE state, and an out-of-range scale starts an animation back to the nearest limit.
 */
package com.melbera.new_mehndi_designs.configs;

import android.view.ScaleGestureDetector;

class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ZoomImageView zoomView;

    ScaleGestureListener (ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The scale factor is relative to the previous step, so successive calls multiply into
        // currentScale.
        zoomView.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

        if (zoomView.listener != null) {
            zoomView.listener.onViewChanged();
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        zoomView.setState(GestureState.ZOOM);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);

        zoomView.setState(GestureState.NONE);
        boolean animateToZoomBoundary = false;
        // For example, with maxScale 3 and currentScale 3.4, the target becomes 3; a scale already
        // within range leaves no animation.
        float targetZoom = zoomView.currentScale;

        if (zoomView.currentScale > zoomView.maxScale) {
            targetZoom = zoomView.maxScale;
            animateToZoomBoundary = true;

        } else if (zoomView.currentScale < zoomView.minScale) {
            targetZoom = zoomView.minScale;
            animateToZoomBoundary = true;
        }

        // Snap back into the allowed zoom range around the view centre
        if (animateToZoomBoundary) {
            ZoomAnimation anim = new ZoomAnimation(zoomView, targetZoom, zoomView.viewWidth / 2, zoomView.viewHeight / 2, true);
            zoomView.compatPostOnAnimation(anim);
        }
    }
}
