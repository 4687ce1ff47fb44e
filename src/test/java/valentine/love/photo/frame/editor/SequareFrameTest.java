/*
 * Covers a frame category screen and the in-app gallery it leads to, under Robolectric with a test
 * MediaStore provider. A frame file placed under the app's files directory shows as saved, while
 * an unsaved frame is fetched and written before the gallery opens; each tap replaces
 * Glob.frame_bmp with that frame. The gallery reads albums and their images through the Media
 * provider, which records every cursor it hands out so the test can check that each was closed.
 * Picking an image passes it to the crop screen. The second test shows an unknown category id
 * listing nothing and keeping lin_anim visible.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.LoveFrame.Gallery.FolderActivity;
import valentine.love.photo.frame.editor.LoveFrame.SequareFrameActivity;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.Splesh.Glob;

/** A category's frames with saved marks, then the in-app gallery (albums and images from MediaStore). */
@RunWith(RobolectricTestRunner.class)
public class SequareFrameTest {
    @Before
    public void online() {
        // Runs before each test, so both start from the online state Env provides.
        Env.setOnline(true);
    }

    @Test
    public void savedFrameOpensGalleryAndImageOpensCrop() throws Exception {
        // Frames live at files/Love Photo Frame/<id>/<id>.png. Copying 101 there beforehand is
        // what gives row 0 the ad_done mark, while 102 has no file yet and shows ad_download.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Love Photo Frame/101");
        folder.mkdirs();
        Files.copy(Paths.get("stubs/server/data/categories/1_Hearts/101.png"), new File(folder, "101.png").toPath());
        SequareFrameActivity a = Robolectric.buildActivity(SequareFrameActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        View row0 = CategoriesTest.row(a.recycler_data, 0), row1 = CategoriesTest.row(a.recycler_data, 1);
        assertEquals(3, a.adapter.getItemCount());
        assertEquals(View.GONE, a.lin_anim.getVisibility());
        assertTrue(mark(row0, R.drawable.ad_done));
        assertTrue(mark(row1, R.drawable.ad_download));

        row1.performClick();
        // The gallery intent appears only after the tapped frame has been fetched and saved, so
        // the file check waits until an activity has been started.
        Env.waitFor("frame 102 saved", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(new File(folder.getParentFile(), "102/102.png").isFile());
        assertEquals(FolderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Glob.frame_bmp is replaced on each tap. Its height 300 after tapping 102 and its width
        // 200 after tapping 101 show which frame file was loaded each time.
        assertEquals(300, Glob.frame_bmp.getHeight());
        row0.performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("pos", 0));
        assertEquals(200, Glob.frame_bmp.getWidth());

        // Registers Media under the "media" authority that MediaStore URIs use, so the gallery's
        // queries reach the in-memory table instead of a real store.
        Media media = Robolectric.setupContentProvider(Media.class, "media");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // No image in the media store: no album is listed and none opens.
        FolderActivity none = Robolectric.buildActivity(FolderActivity.class, gallery).setup().get();
        Env.waitFor("no albums", () -> none.loadAlbumTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(0, none.galleryGridView.getAdapter().getItemCount());
        // Denying again makes the next FolderActivity start without access, so its albums can only
        // load from the permission callback below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Each row is {album, time}: two Camera images and one Trips image. Camera holds the
        // newest time, 3000, so it is the album listed and opened first.
        String[][] rows = {{"Camera", "3000"}, {"Camera", "2000"}, {"Trips", "1000"}};
        for (String[] r : rows) {
            ContentValues v = new ContentValues();
            // photo(a, 40, 30) gives the picture file whose 40x30 size is checked on
            // SequareFrameActivity.bitmap1 at the end.
            v.put("_data", CategoriesTest.photo(a, 40, 30).getPath());
            v.put("bucket_display_name", r[0]);
            v.put("datetaken", Long.parseLong(r[1]));
            v.put("date_modified", r[1]);
            a.getContentResolver().insert(images, v);
        }
        // Granted at the request: the callback and the resume after it load the albums once.
        ActivityController<FolderActivity> c = Robolectric.buildActivity(FolderActivity.class, gallery).setup();
        FolderActivity f = c.get();
        c.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Request code 1 with two zero results reports both permissions granted, because
        // PERMISSION_GRANTED is 0. The pause and resume around the call mirror the system dialog
        // covering the activity.
        f.onRequestPermissionsResult(1, perms, new int[]{0, 0});
        c.resume();
        Env.waitFor("album images", () -> f.galleryrecyle.getAdapter() != null
                && f.loadAlbumTask.getStatus() == AsyncTask.Status.FINISHED);
        // Three rows give two albums because images are grouped by bucket_display_name; Camera
        // opens with its two images.
        assertEquals(2, f.galleryGridView.getAdapter().getItemCount());
        assertEquals("Camera", f.text.getText().toString());
        assertEquals(2, f.galleryrecyle.getAdapter().getItemCount());

        CategoriesTest.row(f.galleryGridView, 1).findViewById(R.id.galleryImage).performClick();
        // Tapping the second album's cover reloads the image grid for Trips, which holds one
        // image.
        Env.waitFor("other album", () -> f.galleryrecyle.getAdapter().getItemCount() == 1);
        assertEquals("Trips", f.text.getText().toString());
        // A new album, then back to the screen: the albums as now listed open, newest first.
        ContentValues art = new ContentValues();
        art.put("_data", CategoriesTest.photo(a, 40, 30).getPath());
        art.put("bucket_display_name", "Art");
        art.put("datetaken", 4000L);
        f.getContentResolver().insert(images, art);
        // Art's datetaken of 4000 beats Camera's 3000, so after the reload the order is Art,
        // Camera, Trips. The cover at index 2 is therefore Trips.
        c.pause().resume();
        Env.waitFor("albums again", () -> f.loadAlbumTask.getStatus() == AsyncTask.Status.FINISHED
                && f.loadAlbumTask1.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("Art", f.text.getText().toString());
        CategoriesTest.row(f.galleryGridView, 2).findViewById(R.id.galleryImage).performClick();
        Env.waitFor("third album", () -> f.loadAlbumTask1.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("Trips", f.text.getText().toString());
        // By this point every cursor the gallery got from the provider must be closed, including
        // those from the reloads.
        for (Cursor q : media.cursors) assertTrue(q.isClosed());

        // Photos still held from earlier picks in SubCategoriesActivity and the editor.
        SubCategoriesActivity.bitmap1 = EditorTest.solid(50, 50, Color.RED);
        EditActivity_1.bitmap1 = EditorTest.solid(60, 60, Color.RED);
        // bitmap1 is cleared first, so the non-null value checked afterwards can only come from
        // this pick.
        SequareFrameActivity.bitmap1 = null;
        CategoriesTest.row(f.galleryrecyle, 0).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(CropBasicActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(2000, crop.requestCode);
        assertTrue(f.isFinishing());
        assertEquals(40, SequareFrameActivity.bitmap1.getWidth());
        assertEquals(30, SequareFrameActivity.bitmap1.getHeight());
        // The crop view must hold the very same bitmap object, not an equal copy, so the pick
        // reaches the crop screen as this shared object.
        assertSame(SequareFrameActivity.bitmap1, CropTest.cropView(CropTest.open()).bitmap);
    }

    @Test
    public void unknownCategoryListsNoFrames() {
        SequareFrameActivity a = Robolectric.buildActivity(SequareFrameActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        // The adapter is set only once loading ends, so the count is read after the wait.
        Env.waitFor("adapter", () -> a.recycler_data.getAdapter() != null);
        assertEquals(0, a.adapter.getItemCount());
        assertEquals(View.VISIBLE, a.lin_anim.getVisibility());
    }

    /**
     * Compares ConstantState because getDrawable returns a new Drawable each time. Drawables
     * loaded from one resource share a ConstantState, so equal states mean the row shows that
     * resource.
     */
    static boolean mark(View row, int drawable) {
        Drawable shown = ((ImageView) row.findViewById(R.id.button_check)).getDrawable();
        return shown.getConstantState() == row.getContext().getDrawable(drawable).getConstantState();
    }

    /** The media store: images in one table, queried as MediaStore's own provider takes the app's selection. */
    public static class Media extends ContentProvider {
        /**
         * In-memory SQLite database made in onCreate; it lasts as long as this provider instance.
         */
        SQLiteDatabase db;
        /**
         * Every cursor returned by query, kept so the test can later check that the gallery closed
         * each one.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider setup starts with an
            // empty images table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, datetaken INTEGER,"
                    + " bucket_display_name TEXT, date_modified TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external images URI is served; any other URI gets a null cursor.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
            // The caller's projection, selection and order are pasted into the SQL as given, and
            // args are bound to its ? marks. The parentheses keep an OR inside the selection
            // grouped. String.join throws on a null projection, and a null selection becomes WHERE
            // (null), which matches no row.
            Cursor c = db.rawQuery("SELECT " + String.join(",", projection) + " FROM images WHERE (" + selection + ")"
                    + (order == null ? "" : " ORDER BY " + order), args);
            cursors.add(c);
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that number is
            // appended to the URI as it is.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
