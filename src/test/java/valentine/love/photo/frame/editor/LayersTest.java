/*
 * Runs one script over four editor layers (filter, overlay, scratch, filmy), each described by a
 * row of views and resource ids. For each row it opens the panel, taps a thumbnail in the
 * horizontal strip, checks the layer's image and alpha, moves the seekbar and closes. It then
 * reopens the panel, drags the strip to reach the eleventh thumbnail, picks it and confirms with
 * Done. Touches are synthetic MotionEvents sent straight to the strip, and the main looper is
 * idled 200 ms after each step so that posted work runs.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.HorCategoriesAdpter;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.Utils.HorizontalListView;

/** The filter, overlay, scratch and filmy layers of the editor. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

    @Test
    public void stripPickShowsOnItsLayerSeekbarSetsAlphaCloseHidesDoneKeeps() {
        Env.setOnline(true);
        // These static fields are cleared before the activity is built, because statics outlive
        // any single activity instance.
        SubCategoriesActivity.f1_sub = null;
        HorCategoriesAdpter.f1_hor = null;
        CropBasicActivity.crop_bitmap = null;
        EditActivity_1 e = Robolectric.buildActivity(EditActivity_1.class).setup().get();
        // Column order in each row: tool button, panel, strip id, layer image, seekbar, close,
        // done, the drawable expected for position 1, and the drawable expected for position 10.
        Object[][] tools = {
                {e.img_filter, e.la_filter, R.id.horviewfilter, e.img_filter123, e.filter_seekbar, e.filter_close, e.filter_done, R.drawable.filter_2, R.drawable.filter_11},
                {e.img_overlay, e.la_effect, R.id.horvieweffect, e.img_overlay123, e.effect_seekbar, e.overlay_close, e.overlay_done, R.drawable.overlay_2, R.drawable.overlay_11},
                {e.img_scratch, e.la_scratch, R.id.horviewscratch, e.img_scratch123, e.scratch_seekbar, e.scratch_close, e.scratch_done, R.drawable.scratch_2, R.drawable.scratch_11},
                {e.img_filmy, e.la_filmy, R.id.horviewfilmy, e.img_filmy123, e.filmy_seekbar, e.filmy_close, e.filmy_done, R.drawable.filmy_2, R.drawable.filmy_11}};
        for (Object[] t : tools) {
            View tool = (View) t[0], panel = (View) t[1], close = (View) t[5], done = (View) t[6];
            ImageView layer = (ImageView) t[3];
            ((View) t[0]).performClick();
            idle();
            assertEquals(View.VISIBLE, panel.getVisibility());
            HorizontalListView strip = e.findViewById((int) t[2]);
            // Each strip is expected to hold 15 thumbnail children.
            assertEquals(15, strip.getChildCount());
            tap(strip, 1);
            // Position 1 is the second child, and tapping it is expected to put the *_2 drawable
            // on the layer.
            assertTrue(shows(layer, (int) t[7]));
            // A fresh pick shows the layer at view alpha 0.4.
            assertEquals(0.4f, layer.getAlpha(), 0);
            ((SeekBar) t[4]).setProgress(200);
            // Seekbar progress maps onto the image alpha on the 0–255 scale, which is separate
            // from the view alpha that a pick sets.
            assertEquals(200, layer.getImageAlpha());
            close.performClick();
            // Close drops the layer's view alpha to 0 and hides the panel.
            assertEquals(0f, layer.getAlpha(), 0);
            assertEquals(View.GONE, panel.getVisibility());

            // Again: drag the strip sideways to reach a later thumbnail, pick it, Done keeps it.
            tool.performClick();
            idle();
            View eleventh = strip.getChildAt(10);
            // Precondition: the eleventh child starts past the strip's right edge, so it cannot be
            // tapped until the strip is scrolled.
            assertTrue(eleventh.getLeft() > strip.getWidth());
            // The finger moves from 300 to -200, a 500 px drag to the left, so the strip is
            // expected to end at scrollX 500.
            touch(strip, MotionEvent.ACTION_DOWN, 300);
            touch(strip, MotionEvent.ACTION_MOVE, 280);
            touch(strip, MotionEvent.ACTION_MOVE, -200);
            touch(strip, MotionEvent.ACTION_UP, -200);
            idle();
            assertEquals(500, strip.getScrollX());
            // tap() subtracts scrollX, so after the drag the child at position 10 must fall inside
            // the visible width, which tap() asserts.
            tap(strip, 10);
            assertTrue(shows(layer, (int) t[8]));
            done.performClick();
            assertEquals(View.GONE, panel.getVisibility());
            // Done keeps the pick and leaves the view alpha at 0.4; the seekbar only changed the
            // image alpha.
            assertEquals(0.4f, layer.getAlpha(), 0);
        }
    }

    /** A finger tap on the strip over its child at that position. */
    private static void tap(HorizontalListView strip, int position) {
        View child = strip.getChildAt(position);
        // Turns the child's content coordinate into a visible coordinate. For example, a child
        // with left 1100, width 100 and scrollX 500 gives x = 1100 + 50 − 500 = 650.
        float x = child.getLeft() + child.getWidth() / 2f - strip.getScrollX();
        assertTrue(x > 0 && x < strip.getWidth());
        touch(strip, MotionEvent.ACTION_DOWN, x);
        touch(strip, MotionEvent.ACTION_UP, x);
        idle();
    }

    private static void touch(View view, int action, float x) {
        // downTime is 0, y is the vertical middle and meta state is 0; each event is a new obtain.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    private static boolean shows(ImageView layer, int drawable) {
        // Bitmap.sameAs compares pixels, so two separate bitmaps decoded from the same resource
        // count as equal. Both drawables must be BitmapDrawable or the cast throws.
        return ((BitmapDrawable) layer.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) layer.getResources().getDrawable(drawable)).getBitmap());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
