/*
 * Checks EditActivity_1, the screen that lays a chosen frame over the cropped photo. It covers
 * moving, scaling and rotating the photo by touch, the frame strip for the current category,
 * picking a new photo, saving the layout as a JPEG, the save screen's share, and the back-button
 * rules. editor() builds the screen in the state the crop screen leaves: a frame PNG in
 * SubCategoriesActivity.f1_sub, a photo in CropBasicActivity.crop_bitmap, ads on and due. touch
 * and pinch build multi-pointer MotionEvents by hand, so the photo's translation, scale and
 * rotation come out as exact numbers. Statics such as EditActivity_1.savelayout, image and file
 * hold the results the tests read.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.CategoriesAdpter;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.LoveFrame.Multitouce.TouchListener1;
import valentine.love.photo.frame.editor.LoveFrame.SequareFrameActivity;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Splesh.SaveImageActivity;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Stores the bitmap as PNG in the cache dir; PNG keeps exact pixels, so sameAs comparisons on
     * the decoded file hold.
     */
    static File png(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The editor as the crop screen leaves it: a red frame (clear middle) chosen, a blue photo cropped; ads on, due. */
    static EditActivity_1 editor() throws IOException {
        Env.setOnline(true);
        // A 400×300 red frame with a transparent 100×100 hole at x 150–249, y 100–199, through
        // which the photo shows.
        Bitmap frame = solid(400, 300, Color.RED);
        for (int x = 150; x < 250; x++) {
            for (int y = 100; y < 200; y++) frame.setPixel(x, y, Color.TRANSPARENT);
        }
        SubCategoriesActivity.f1_sub = png("frame.png", frame);
        // A 200×200 blue photo as the crop result.
        CropBasicActivity.crop_bitmap = solid(200, 200, Color.BLUE);
        Utils.ADShow = true;
        Utils.Time_interval = 45;
        new SFun(RuntimeEnvironment.getApplication()).setTimeVar("mytime", 0);
        EditActivity_1 editor = Robolectric.buildActivity(EditActivity_1.class).setup().get();
        // savelayout is static; a width above 0 means layout has run.
        Env.waitFor("editor laid out", () -> EditActivity_1.savelayout.getWidth() > 0);
        return editor;
    }

    static Intent nextStarted(ShadowActivity activity) {
        Intent[] next = new Intent[1];
        // Polled because starts can come only after the ad wait dialog.
        Env.waitFor("a started activity", () -> (next[0] = activity.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sends one event with the given pointers (x, y pairs; ids 0, 1), pressure 1. */
    static void touch(View view, int action, float... xy) {
        // n = length/2, so an odd trailing value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so the second x, y pair is pointer 1, the one packed
            // into POINTER_DOWN and POINTER_UP by pinch.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long t = SystemClock.uptimeMillis();
        // The remaining arguments are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers from (100,100) and (200,100); the second ends at (100 + 100 k cos a, 100 + 100 k sin a). */
    static void pinch(View view, float k, double degrees) {
        // Finger 0 stays at (100,100); finger 1 moves from (200,100) to distance 100k at angle a,
        // so the span ratio is k and the turn is a. For k=2 and a=90 it ends near (100,300): scale
        // ×2, rotation +90.
        float x = 100 + (float) (100 * k * Math.cos(Math.toRadians(degrees)));
        float y = 100 + (float) (100 * k * Math.sin(Math.toRadians(degrees)));
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index 1 is shifted into the action's index bits, as the platform does for a
        // second finger.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100, x, y);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, x, y);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
    }

    @Test
    public void photoMovesWithOneFingerAndScalesAndRotatesWithTwo() throws IOException {
        EditActivity_1 editor = editor();
        ImageView photo = editor.rlchange3454;
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(CropBasicActivity.crop_bitmap));
        // One finger from (100,100) to (130,150) moves the photo by (30,50).
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 150);
        touch(photo, MotionEvent.ACTION_UP, 130, 150);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(50, photo.getTranslationY(), 0.01);
        pinch(photo, 2, 90);
        assertEquals(2, photo.getScaleX(), 0.001);
        assertEquals(2, photo.getScaleY(), 0.001);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void touchScaleClampsAt035And10AndRotationWrapsIntoPlusMinus180() {
        // A bare View with TouchListener1 tests the gesture rules on their own.
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnTouchListener(new TouchListener1());
        // Scale multiplies per pinch and is clamped: 20× is cut to 10; then 0.01 of 10 would be
        // 0.1 and is held at 0.35.
        pinch(view, 20, 0);
        assertEquals(10, view.getScaleX(), 0.001);
        pinch(view, 0.01f, 0);
        assertEquals(0.35f, view.getScaleX(), 0.001);
        assertEquals(0.35f, view.getScaleY(), 0.001);
        // Rotation adds and wraps into ±180: 0+170=170, 170+30=200 becomes -160, and -160-30=-190
        // becomes 170.
        pinch(view, 1, 170);
        assertEquals(170, view.getRotation(), 0.01);
        pinch(view, 1, 30);
        assertEquals(-160, view.getRotation(), 0.01);
        pinch(view, 1, -30);
        assertEquals(170, view.getRotation(), 0.01);
    }

    @Test
    public void frameStripListsCategoryFramesAndTapShowsFrameDownloadingFirst() throws IOException {
        EditActivity_1 editor = editor();
        CategoriesAdpter.value = "2";
        // Frame 201 is placed in filesDir before the strip opens, so it counts as downloaded; 202
        // does not.
        File saved = new File(editor.getFilesDir(), "Love Photo Frame/201.png");
        saved.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/categories/2_Sweet Roses/201.png"), saved.toPath());
        File missing = new File(saved.getParentFile(), "202.png");
        editor.findViewById(R.id.img_frame).performClick();
        RecyclerView strip = editor.recycler_view;
        // img_frame fills Glob.hor_service_list with category 2's frames; the wait also needs the
        // third row to be bound.
        Env.waitFor("three frames in the strip", () -> Glob.hor_service_list.size() == 3
                && strip.findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.VISIBLE, strip.getVisibility());
        View row0 = strip.findViewHolderForAdapterPosition(0).itemView;
        View row1 = strip.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row0.findViewById(R.id.download_done).getVisibility());
        assertEquals(View.VISIBLE, row1.findViewById(R.id.linear_layout_wallpaper_activity_download).getVisibility());
        assertFalse(missing.exists());

        // Tapping the missing 202 downloads it first and then shows it in static
        // EditActivity_1.image, so the file exists afterwards.
        row1.findViewById(R.id.rel_thumb).performClick();
        Bitmap expected = BitmapFactory.decodeFile("stubs/server/data/categories/2_Sweet Roses/202.png");
        Env.waitFor("frame 202 shown", () -> EditActivity_1.image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) EditActivity_1.image.getDrawable()).getBitmap().sameAs(expected));
        assertTrue(missing.exists());
        // The stored 201 shows at once from disk, with no wait.
        row0.findViewById(R.id.rel_thumb).performClick();
        assertTrue(((BitmapDrawable) EditActivity_1.image.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeFile(saved.getPath())));
        // 201 and 202 differ, so the comparisons above do tell the two frames apart.
        assertFalse(BitmapFactory.decodeFile(saved.getPath()).sameAs(expected));
    }

    @Test
    public void changePhotoPicksAgainAndReturnsToCropWithNewPhoto() throws IOException {
        EditActivity_1 editor = editor();
        // Both frame screens' bitmap1 fields are filled; only SubCategoriesActivity's is checked
        // to be cleared by the change.
        SubCategoriesActivity.bitmap1 = solid(50, 50, Color.RED);
        SequareFrameActivity.bitmap1 = solid(40, 40, Color.RED);
        editor.findViewById(R.id.img_change).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(101, pick.requestCode);
        assertNull(SubCategoriesActivity.bitmap1);
        // (Robolectric's MediaStore.Images.Media.getBitmap answers a blank picture of its own for any uri)
        File photo = png("new.png", solid(300, 200, Color.GREEN));
        // The result goes to the editor, which starts the crop screen, finishes, and keeps the
        // picture in EditActivity_1.bitmap1; a fresh crop screen then shows that same object.
        shadowOf(editor).receiveResult(pick.intent, EditActivity_1.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CropBasicActivity.class.getName(), nextStarted(shadowOf(editor)).getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertNotNull(EditActivity_1.bitmap1);
        assertSame(EditActivity_1.bitmap1, CropTest.cropView(CropTest.open()).bitmap);
    }

    @Test
    public void doneSavesJpegOfLayoutThenSaveScreenShowsAndSharesIt() throws IOException {
        EditActivity_1 editor = editor();
        editor.findViewById(R.id.doneimage).performClick();
        // With ads due, Done shows the wait dialog and only then starts SaveImageActivity.
        assertTrue("ad wait dialog", ShadowDialog.getLatestDialog().isShowing());
        Intent next = nextStarted(shadowOf(editor));
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Love Photo Frame Editor");
        assertEquals(folder, EditActivity_1.file.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(EditActivity_1.file.getPath());
        // The JPEG has the size of savelayout; corner (5,5) is frame red and the centre is photo
        // blue showing through the hole, compared loosely because JPEG shifts colours.
        assertEquals(editor.width, jpeg.getWidth());
        assertEquals(editor.height, jpeg.getHeight());
        assertEquals(EditActivity_1.savelayout.getWidth(), jpeg.getWidth());
        assertEquals(EditActivity_1.savelayout.getHeight(), jpeg.getHeight());
        assertNear(Color.RED, jpeg.getPixel(5, 5));
        assertNear(Color.BLUE, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));

        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class, next).setup().get();
        assertTrue(((BitmapDrawable) ((ImageView) save.findViewById(R.id.img1)).getDrawable()).getBitmap().sameAs(jpeg));
        ContentResolver resolver = save.getContentResolver();
        // The next insert id is set and an output stream is registered at EXTERNAL_CONTENT_URI/1,
        // so the share's MediaStore insert lands there and the test captures the bytes written.
        shadowOf(resolver).setNextDatabaseIdForInserts(0);
        Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        shadowOf(resolver).registerOutputStream(entry, shared);
        save.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(entry, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared bytes equal the saved file byte for byte.
        assertArrayEquals(Files.readAllBytes(EditActivity_1.file.toPath()), shared.toByteArray());
        save.findViewById(R.id.back).performClick();
        assertTrue(save.isFinishing());

        // Storage that takes no file (a file where the folder goes): an error, no save screen.
        for (File f : folder.listFiles()) f.delete();
        // Replacing the folder with a plain file makes the save fail: an "Error!" toast and no
        // save screen, even after the looper drains.
        assertTrue(folder.delete() && folder.createNewFile());
        editor.findViewById(R.id.doneimage).performClick();
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * Each RGB channel must be within 39 of the expected value: red 0xFF against 0xE0 passes (31
     * off). Alpha is not compared.
     */
    static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void backClosesOpenPanelFirstElseConfirmsAndYesLeaves() throws IOException {
        EditActivity_1 editor = editor();
        // An open panel (overlay or filter) is closed by the back arrow or by back press, which
        // brings back top and tab_bar without a confirm dialog.
        editor.findViewById(R.id.img_overlay).performClick();
        assertEquals(View.VISIBLE, editor.la_effect.getVisibility());
        editor.imgactivityback.performClick();
        assertEquals(View.GONE, editor.la_effect.getVisibility());
        assertEquals(View.VISIBLE, editor.top.getVisibility());
        assertEquals(View.VISIBLE, editor.tab_bar.getVisibility());
        editor.findViewById(R.id.img_filter).performClick();
        assertEquals(View.VISIBLE, editor.la_filter.getVisibility());
        editor.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(editor.isFinishing());

        // With no panel open, back asks first; the positive button only closes the dialog and the
        // editor stays.
        editor.imgactivityback.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.com_back_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button carries the com_back_yes text and is the one that leaves.
        assertEquals(editor.getString(R.string.com_back_yes), confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Leaving passes through the ad wait, so the finish is awaited.
        Env.waitFor("editor finished after the ad gate", editor::isFinishing);
    }

    @Test
    public void offlineCropSaveAndLeaveOnlyToast() throws IOException {
        EditActivity_1 editor = editor();
        Env.setOnline(false);
        // Offline, Done still writes the file but only toasts and starts nothing; the back
        // dialog's leave button likewise only toasts.
        editor.findViewById(R.id.doneimage).performClick();
        assertTrue(EditActivity_1.file.exists());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        editor.onBackPressed();
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SubCategoriesActivity.bitmap1 = solid(100, 100, Color.GREEN);
        CropBasicActivity crop = CropTest.open();
        // Going offline after open, because open itself sets the app online.
        Env.setOnline(false);
        ShadowToast.reset();
        crop.findViewById(R.id.crop).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
