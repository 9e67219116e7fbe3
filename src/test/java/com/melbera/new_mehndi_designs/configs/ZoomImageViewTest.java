/*
 * Robolectric tests of ZoomImageView's scale limits, pan bounds and gesture states. One test
 * pinches a page inside Fullscreen's ViewPager with synthetic two-finger events and follows the
 * state from ZOOM through ANIMATE_ZOOM back to NONE. The other drives a bare view through
 * scaleImage and a one-finger drag, then reads currentScale, state and canScrollHorizontally. Both
 * read the view's package-level fields, and every MotionEvent comes from the touch helper.
 */
package com.melbera.new_mehndi_designs.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.melbera.new_mehndi_designs.AppTestBase;
import com.melbera.new_mehndi_designs.Fullscreen;
import com.melbera.new_mehndi_designs.MehndiDesign;
import com.melbera.new_mehndi_designs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest extends AppTestBase {

    @Test
    public void pinchPastTheLimitSnapsBackToIt() {
        savePref("All Mehndi Designs", List.of(new MehndiDesign("1", "bridal blue.png", "Bridal")));
        // The extras pick the All Mehndi Designs list and its entry 0, so with one saved design
        // the pager holds a single page.
        Intent intent = new Intent().putExtra("actionbarname", "All Mehndi Designs").putExtra("position", 0);
        Fullscreen full = Robolectric.buildActivity(Fullscreen.class, intent).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        waitFor(() -> pager.getChildCount() == 1);
        ZoomImageView page = (ZoomImageView) pager.getChildAt(0);
        // Touches are sent only once the page has a width and shows the downloaded image rather
        // than the placeholder, so the pinch acts on the laid-out picture.
        waitFor(() -> page.viewWidth > 0 && shadowOf(page.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);

        float centre = page.viewWidth / 2f;
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, centre - 250));
        // ACTION_POINTER_DOWN with index 1 shifted into the action marks the second finger, id 1,
        // landing; the two fingers start 500 pixels apart around the centre.
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), centre - 250, centre + 250));
        // Half-spans of 260, 280, 600 and 1200 widen the gap from 500 to 520, 560, 1200 and 2400
        // pixels, 4.8 times the start. The scale is expected to stop at the stretched cap rather
        // than follow all the way.
        for (float half : new float[]{260, 280, 600, 1200}) {
            page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, centre - half, centre + half));
        }
        assertEquals(GestureState.ZOOM, page.state);
        // The second finger lifts first, with both pointers still in the event; after the last
        // finger's UP the state is ANIMATE_ZOOM.
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), centre - 1200, centre + 1200));
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, centre - 1200));
        // Right after release the scale still sits at SUPER_MAX_MULTIPLIER times maxScale. The
        // return to maxScale runs frame by frame, and idleFramesUntil drives it until the state is
        // NONE.
        assertEquals(ZoomImageView.SUPER_MAX_MULTIPLIER * page.maxScale, page.currentScale, 0.01f);
        assertEquals(GestureState.ANIMATE_ZOOM, page.state);

        idleFramesUntil(() -> page.state == GestureState.NONE);
        assertEquals(page.maxScale, page.currentScale, 0.001f);
    }

    @Test
    public void scaleStaysWithinItsLimitsAndADragWithinTheImage() {
        // A bare view with a 100 by 200 bitmap, laid out at 200 by 200 outside any activity, so
        // scaleImage can be called directly with its focus at the view's centre (100, 100).
        ZoomImageView view = new ZoomImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        // With the last argument false, factors of 10 and 0.01 are clipped exactly to maxScale and
        // minScale, hence the zero tolerance.
        view.scaleImage(10f, 100, 100, false);
        assertEquals(view.maxScale, view.currentScale, 0f);
        view.scaleImage(0.01f, 100, 100, false);
        assertEquals(view.minScale, view.currentScale, 0f);
        // A pinch may pass the limits, as far as the stretch factors.
        view.scaleImage(0.01f, 100, 100, true);
        assertEquals(ZoomImageView.SUPER_MIN_MULTIPLIER * view.minScale, view.currentScale, 0f);
        view.scaleImage(10f, 100, 100, true);
        assertEquals(ZoomImageView.SUPER_MAX_MULTIPLIER * view.maxScale, view.currentScale, 0.001f);

        // An image that fits leaves paging to the pager.
        view.scaleImage(0.01f, 100, 100, false);
        assertFalse(view.canScrollHorizontally(-1) || view.canScrollHorizontally(1));
        // ViewPager asks a child's canScrollHorizontally before taking a sideways swipe. Tripled
        // from minScale, the image overflows the view on both sides, so the view keeps swipes in
        // either direction.
        view.scaleImage(3f, 100, 100, false);
        assertTrue(view.canScrollHorizontally(-1) && view.canScrollHorizontally(1));
        // Dragged far right, the image stops at its left edge.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1100));
        assertEquals(GestureState.DRAG, view.state);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1100));
        // canScrollHorizontally(-1) asks about content to the left; with the left edge pinned
        // there is none, while the image still extends past the view's right side.
        assertFalse(view.canScrollHorizontally(-1));
        assertTrue(view.canScrollHorizontally(1));
    }

    /** A touch event with one pointer at each x, all at y = 100. */
    private static MotionEvent touch(int action, float... xs) {
        // Pointer ids equal their indices, so index 1 in a POINTER_DOWN or POINTER_UP action names
        // id 1. Down time is 0 and event time is now; the trailing arguments are metaState,
        // buttonState, x and y precision, deviceId, edgeFlags, source and flags, all zero except
        // the two precisions of 1.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
