/*
 * An image view that draws its image through a matrix. fitImage centres the image whenever the
 * image or the view size changes; scaleImage applies zoom steps, such as those of ZoomAnimation;
 * one-finger moves translate it. After every change fixTranslation pulls the image back, so it
 * never shows a gap while larger than the view and stays centred while smaller. state keeps a drag
 * apart from other gestures, and canScrollHorizontally lets a surrounding pager page only once the
 * image is at its edge.
 */
package com.melbera.new_mehndi_designs.configs;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its image, zooms about a pinch and pans a zoomed image with one finger.
 * currentScale is relative to the fitted image.
 */
public class ZoomImageView extends ImageView {

    public interface OnViewChangedListener {
        void onViewChanged();
    }

    /**
     * While a pinch lasts the scale may pass the limits by these factors.
     */
    static final float SUPER_MIN_MULTIPLIER = 0.75f;

    static final float SUPER_MAX_MULTIPLIER = 1.25f;

    OnViewChangedListener listener;

    /**
     * 1 means the image exactly fits the view; 2 shows it at twice that size.
     */
    float currentScale = 1f;

    float minScale = 1f;

    float maxScale = 3f;

    /**
     * Zero until the first layout, and fitImage does nothing before then.
     */
    int viewWidth;

    int viewHeight;

    GestureState state = GestureState.NONE;

    private final Matrix matrix = new Matrix();

    private final PointF last = new PointF();

    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * setImageBitmap also goes through here, so every new image, the loader's placeholder
     * included, is refitted and the zoom is reset.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImage();
    }

    /**
     * Centres the whole image in the view at scale 1.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Example: a 540 by 540 image in a 1080 by 1920 view takes scale min(2, 3.56) = 2 and is
        // moved down by (1920 - 1080) / 2 = 420 px.
        float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - width * scale) / 2, (viewHeight - height * scale) / 2);
        currentScale = 1f;
        setImageMatrix(matrix);
    }

    void setState(GestureState state) {
        this.state = state;
    }

    void compatPostOnAnimation(Runnable runnable) {
        postOnAnimation(runnable);
    }

    /**
     * Scales by deltaScale about the focus, within minScale and maxScale, or within the wider
     * pinch limits when stretchImageToSuper is true.
     */
    void scaleImage(float deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale = minScale;
        float upperScale = maxScale;
        if (stretchImageToSuper) {
            lowerScale = SUPER_MIN_MULTIPLIER * minScale;
            upperScale = SUPER_MAX_MULTIPLIER * maxScale;
        }
        float origScale = currentScale;
        // Example with limits 1 and 3: at 2.8 a step of 1.2 would give 3.36. That is clamped to 3
        // unless stretching, where the upper limit is 3.75 and 3.36 stands.
        currentScale = Math.max(lowerScale, Math.min(upperScale, currentScale * deltaScale));
        // The step actually taken, 3 / 2.8 ≈ 1.07 in that case, so the matrix and currentScale
        // stay in step.
        deltaScale = currentScale / origScale;
        matrix.postScale(deltaScale, deltaScale, focusX, focusY);
        fixTranslation();
        setImageMatrix(matrix);
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps a smaller image centred and a larger one covering the view.
     */
    private void fixTranslation() {
        RectF rect = getImageRect();
        matrix.postTranslate(fixTrans(rect.left, rect.right, viewWidth), fixTrans(rect.top, rect.bottom, viewHeight));
    }

    private static float fixTrans(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            // The image fits, so its leftover space is split evenly: 600 px wide at left 100 in a
            // 1080 px view moves by 140, to left 240.
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            // Larger than the view with a gap on the start side: the start edge moves to 0.
            return -start;
        }
        // A gap on the end side closes, e.g. 1500 px spanning -500 to 1000 in a 1080 px view moves
        // by 80; otherwise nothing moves.
        return end < viewSize ? viewSize - end : 0;
    }

    /**
     * A zoomed image scrolls until its edge, so the pager pages only at the edge or unzoomed.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getImageRect();
        // A negative direction asks about scrolling toward the left edge; an edge within 1 px of
        // the view's side counts as reached.
        return direction < 0 ? rect.left < -1 : rect.right > viewWidth + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event first, whatever the state.
        scaleDetector.onTouchEvent(event);
        // Drags happen only in NONE or DRAG, so moves are ignored while another state, such as
        // ANIMATE_ZOOM, is set.
        if (state == GestureState.NONE || state == GestureState.DRAG) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(event.getX(), event.getY());
                    setState(GestureState.DRAG);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (state == GestureState.DRAG) {
                        // Moves by the finger's change since the last event; fixTranslation then
                        // undoes any part that would open a gap.
                        matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                        fixTranslation();
                        setImageMatrix(matrix);
                        last.set(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the drag, and the image moves again only after a
                    // fresh ACTION_DOWN.
                    setState(GestureState.NONE);
                    break;
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
