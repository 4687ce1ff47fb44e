/*
 * Checks that the crop screen cuts the framed part of the picked photo at the photo's own
 * resolution, not the view's. The photo enters through static SubCategoriesActivity.bitmap1 and
 * the cut comes out through static CropBasicActivity.crop_bitmap. After the write-storage
 * permission is granted and the ad wait dialog shows, the screen starts EditActivity_1 and
 * finishes. open and cropView are also used by EditorTest to reach a laid-out crop view.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicFragment;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicFragmentPermissionsDispatcher;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropView;
import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /** Opens the crop screen and waits until its crop view is laid out. */
    static CropBasicActivity open() {
        Env.setOnline(true);
        CropBasicActivity activity = Robolectric.buildActivity(CropBasicActivity.class).setup().get();
        // The drag below uses view.image, so the view must have a size first.
        Env.waitFor("crop view laid out", () -> cropView(activity) != null && cropView(activity).getWidth() > 0);
        return activity;
    }

    static CropView cropView(CropBasicActivity activity) {
        // The fragment sits in R.id.container and is null until it is attached.
        CropBasicFragment fragment = (CropBasicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment == null ? null : fragment.crop_view;
    }

    @Test
    public void cropCutsFramedRegionAtFullResolutionThenOpensEditorThroughPermissionAndAdGate() {
        // A 1000×600 photo, red on the left half and blue on the right (x 500–999).
        Bitmap photo = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 500; x < 1000; x++) {
            for (int y = 0; y < 600; y++) photo.setPixel(x, y, Color.BLUE);
        }
        // Cleared so that the later read proves this run made the crop.
        CropBasicActivity.crop_bitmap = null;
        SubCategoriesActivity.bitmap1 = photo;
        CropBasicActivity activity = open();
        CropView view = cropView(activity);
        assertSame(photo, view.bitmap);
        Utils.ADShow = true;
        Utils.Time_interval = 45;
        new SFun(activity).setTimeVar("mytime", 0);

        // drag the left-top corner of the frame to the middle of the top edge: the right half stays framed
        RectF image = new RectF(view.image);
        // All three events share one down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, image.left, image.top, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, image.centerX(), image.top, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, image.centerX(), image.top, 0));

        // The crop button first asks for PERMISSION_CROPIMAGE; the grant is made in the shadow app
        // and then fed back through onRequestPermissionsResult, as the system would.
        activity.findViewById(R.id.crop).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(CropBasicFragmentPermissionsDispatcher.PERMISSION_CROPIMAGE, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue("ad wait dialog", ShadowDialog.getLatestDialog().isShowing());
        Intent[] next = new Intent[1];
        // With ads due, the editor starts only after the wait dialog; an intent with no component
        // is passed over.
        Env.waitFor("editor", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(EditActivity_1.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Bitmap crop = CropBasicActivity.crop_bitmap;
        // View coordinates map back to the 1000×600 photo, so the cut is about 500 wide (±2 for
        // rounding) and 600 high.
        assertEquals(500, crop.getWidth(), 2);
        assertEquals(600, crop.getHeight());
        // x=3 and the bottom-right corner are both blue, so no red from the left half got in.
        assertEquals(Color.BLUE, crop.getPixel(3, 300));
        assertEquals(Color.BLUE, crop.getPixel(crop.getWidth() - 1, 599));
    }
}
