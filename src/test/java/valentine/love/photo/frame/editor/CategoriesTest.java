/*
 * Drives the category list and the frame-grid screens under Robolectric against the frames
 * endpoint at Glob.url, and checks what each tap starts or shows, online, offline and with broken
 * server answers. Static fields on the activities and the adapter carry data between screens:
 * CategoriesAdpter.value, CategoriesActivity.listMain, and SubCategoriesActivity.bitmap1, f1_sub
 * and bitmap_sub. Tests therefore set these fields before building an activity and read them
 * afterwards. The helpers row and waitPick hold each assertion until rows are bound or a gallery
 * pick has been launched, because loading and downloads finish asynchronously.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.CategoriesAdpter;
import valentine.love.photo.frame.editor.LoveFrame.CategoriesActivity;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.SequareFrameActivity;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Categories;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

/** Categories, the frames of a category, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Before
    public void online() {
        Env.setOnline(true);
        // listMain is static, so without clearing it the size checks would also count categories
        // left over from an earlier test.
        CategoriesActivity.listMain.clear();
    }

    @Test
    public void categoriesListedAndTapOpensTheirFrames() {
        // Ads on with interval 45; together with mytime set to 0 below, this matches the "ads on,
        // due" setup the editor tests use.
        Utils.ADShow = true;
        Utils.Time_interval = 45;
        ActivityController<CategoriesActivity> c = Robolectric.buildActivity(CategoriesActivity.class).setup();
        row(c.get().recycler_top6, 1);
        // Row 1 is awaited first so that the list has loaded; the assertions then run on the
        // recreated instance, and listMain must still hold 2 entries rather than a doubled list.
        CategoriesActivity a = c.recreate().get();
        new SFun(a).setTimeVar("mytime", 0);
        View row1 = row(a.recycler_top6, 1);
        assertEquals(2, a.recycler_top6.getAdapter().getItemCount());
        assertEquals(2, CategoriesActivity.listMain.size());
        assertEquals("Hearts", ((TextView) row(a.recycler_top6, 0).findViewById(R.id.txt_categories)).getText().toString());
        assertEquals("Sweet Roses", ((TextView) row1.findViewById(R.id.txt_categories)).getText().toString());
        // The thumb url keeps the category folder name with its space percent-encoded: id 2 and
        // name "Sweet Roses" end in 2_Sweet%20Roses/201.png.
        assertTrue(((Categories) CategoriesActivity.listMain.get(1)).thumb.endsWith("/images/categories/2_Sweet%20Roses/201.png"));
        // Thumbs load asynchronously, so the drawable is waited for rather than checked at once.
        Env.waitFor("thumb", () -> ((ImageView) row1.findViewById(R.id.img_thumb)).getDrawable() != null);
        assertEquals(View.GONE, a.lin_anim.getVisibility());

        row1.findViewById(R.id.card).performClick();
        // A one-element array lets the lambda hand the started intent out; the start is polled
        // because it can come after the ad wait.
        Intent[] next = new Intent[1];
        Env.waitFor("frames screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(SubCategoriesActivity.class.getName(), next[0].getComponent().getClassName());
        // The tapped id travels both as the "id" extra and in static CategoriesAdpter.value, which
        // the later tests set by hand before opening the frames screen.
        assertEquals("2", next[0].getStringExtra("id"));
        assertEquals("2", CategoriesAdpter.value);
    }

    @Test
    public void framesDownloadThenPickedPhotoOpensCrop() throws Exception {
        // Both the static value and the "id" extra are set, as a tap on a category would leave
        // them.
        CategoriesAdpter.value = "1";
        SubCategoriesActivity a = Robolectric.buildActivity(SubCategoriesActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        View row1 = row(a.recycler_top6, 1);
        assertEquals(3, a.recycler_top6.getAdapter().getItemCount());
        assertEquals(View.GONE, a.lin_anim.getVisibility());
        // A frame not yet stored in filesDir shows its download bar.
        assertEquals(View.VISIBLE, row1.findViewById(R.id.linear_layout_wallpaper_activity_download).getVisibility());

        // The download tap ends by opening the gallery pick, so waiting for the pick also waits
        // for the download.
        row1.findViewById(R.id.rel_download).performClick();
        ShadowActivity.IntentForResult pick = waitPick(a);
        File saved = new File(a.getFilesDir(), "Love Photo Frame/102.png");
        // The frame is stored as filesDir/Love Photo Frame/<fname>.png, with the same byte count
        // as the served 102.png.
        assertEquals(Files.size(Paths.get("stubs/server/data/categories/1_Hearts/102.png")), saved.length());
        assertEquals("100%", ((TextView) row1.findViewById(R.id.text_view_wallpaper_activity_download_progress)).getText().toString());
        // f1_sub and bitmap_sub keep the downloaded frame for the next screens.
        assertEquals(saved, SubCategoriesActivity.f1_sub);
        assertTrue(SubCategoriesActivity.bitmap_sub != null);
        // Row 1 is looked up again because the adapter may have rebound it after the download.
        View done = row(a.recycler_top6, 1).findViewById(R.id.download_done);
        assertEquals(View.VISIBLE, done.getVisibility());

        row(a.recycler_top6, 1).findViewById(R.id.rel_thumb).performClick();
        pick = waitPick(a);
        // Cleared first, so the non-null check below proves that the pick result set it.
        SubCategoriesActivity.bitmap1 = null;
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(a, 40, 30)));
        assertEquals(CropBasicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Robolectric's MediaStore shadow gives a stand-in bitmap for the picked uri, not its pixels.
        assertTrue(SubCategoriesActivity.bitmap1 != null);
    }

    @Test
    public void savedFrameIsMarkedAndOnlyItOpensGallery() throws Exception {
        CategoriesAdpter.value = "1";
        // Copying 102.png into filesDir beforehand makes frame 1 count as downloaded without any
        // download.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Love Photo Frame/102.png");
        saved.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/categories/1_Hearts/102.png"), saved.toPath());
        SubCategoriesActivity a = Robolectric.buildActivity(SubCategoriesActivity.class, new Intent().putExtra("id", "1")).setup().get();
        View row0 = row(a.recycler_top6, 0), row1 = row(a.recycler_top6, 1);
        assertEquals(View.VISIBLE, row0.findViewById(R.id.linear_layout_wallpaper_activity_download).getVisibility());
        assertEquals(View.GONE, row0.findViewById(R.id.download_done).getVisibility());
        assertEquals(View.GONE, row1.findViewById(R.id.linear_layout_wallpaper_activity_download).getVisibility());
        assertEquals(View.VISIBLE, row1.findViewById(R.id.download_done).getVisibility());

        row0.findViewById(R.id.rel_thumb).performClick();
        // Tapping a frame that is not stored starts nothing.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        row1.findViewById(R.id.rel_thumb).performClick();
        // Only the stored frame opens the pick, aimed at the external images store.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, waitPick(a).intent.getData());

        // Back offline stays, and the grid keeps its frames.
        Env.setOnline(false);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(3, a.recycler_top6.getAdapter().getItemCount());
    }

    @Test
    public void offlineTapsToastAndStay() {
        // The card is taken while online so the list exists; going offline just before the click
        // tests the connection check done at tap time.
        CategoriesActivity c = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        View card = row(c.recycler_top6, 0).findViewById(R.id.card);
        Env.setOnline(false);
        card.performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());

        CategoriesAdpter.value = "1";
        SubCategoriesActivity s = Robolectric.buildActivity(SubCategoriesActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        // waited(1500) gives any late load 1.5 s to appear, so the null adapter really means
        // nothing loaded.
        Env.waitFor("a moment", waited(1500));
        assertNull(s.recycler_top6.getAdapter());
        assertEquals(View.VISIBLE, s.lin_anim.getVisibility());
        // Reset so the toast read after the back press is surely a new one.
        ShadowToast.reset();
        s.onBackPressed();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
    }

    @Test
    public void malformedAndUnreachableAnswers() throws Exception {
        // Binds to loopback on port 0, so the system picks a free port.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One complete item and one item holding only an id; the first item's image url points
        // back at this server, so its download takes the .png branch below.
        byte[] body = ("{\"data\":[{\"id\":\"9\",\"name\":\"Bad\",\"thumb\":\"x\",\"image\":\"http://127.0.0.1:"
                + bad.getAddress().getPort() + "/9.png\",\"fname\":\"9\",\"likes\":\"0\"},{\"id\":\"8\"}]}").getBytes(StandardCharsets.UTF_8);
        bad.createContext("/", e -> {
            boolean png = e.getRequestURI().getPath().endsWith(".png");
            // A length of 0 asks HttpServer for a chunked body; the handler then throws without
            // closing the exchange, so the client sees a cut-off download.
            e.sendResponseHeaders(200, png ? 0 : body.length);
            e.getResponseBody().write(body);
            if (png) { // the connection drops mid-download
                e.getResponseBody().flush();
                throw new IllegalStateException();
            }
            e.close();
        });
        bad.start();
        // The old address is kept and restored in finally, so later tests see it again.
        String url = Glob.url;
        Glob.url = "http://127.0.0.1:" + bad.getAddress().getPort() + "/frames.php";
        try {
            CategoriesActivity c = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
            // Only the complete item reaches listMain; with that, the screen sets no adapter,
            // hides the animation and shows the connection toast.
            Env.waitFor("first category", () -> CategoriesActivity.listMain.size() == 1);
            assertNull(c.recycler_top6.getAdapter());
            assertEquals(View.GONE, c.lin_anim.getVisibility());
            assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());

            CategoriesAdpter.value = "9";
            SubCategoriesActivity s = Robolectric.buildActivity(SubCategoriesActivity.class,
                    new Intent().putExtra("id", "9")).setup().get();
            Env.waitFor("first frame", () -> s.recycler_top6.getAdapter() != null);
            // The incomplete item is dropped on the frames screen too, leaving one row.
            assertEquals(1, s.recycler_top6.getAdapter().getItemCount());
            View row0 = row(s.recycler_top6, 0);
            row0.findViewById(R.id.rel_download).performClick();
            // The cut-off download ends with the progress bar hidden, no file left behind and no
            // pick started.
            Env.waitFor("download end", () -> row0.findViewById(R.id.linear_layout_wallpapar_activity_download_progress).getVisibility() == View.GONE);
            assertFalse(new File(s.getFilesDir(), "Love Photo Frame/9.png").exists());
            assertNull(shadowOf(s).getNextStartedActivityForResult());

            SequareFrameActivity q = Robolectric.buildActivity(SequareFrameActivity.class,
                    new Intent().putExtra("id", "9")).setup().get();
            // The static SequareFrameActivity.listMain gets the one complete item, yet no adapter
            // is set.
            Env.waitFor("first frame", () -> SequareFrameActivity.listMain.size() == 1);
            assertNull(q.recycler_data.getAdapter());

            // With the server stopped, the connection is refused, and both screens report the
            // error.
            bad.stop(0);
            SequareFrameActivity off = Robolectric.buildActivity(SequareFrameActivity.class,
                    new Intent().putExtra("id", "1")).setup().get();
            Env.waitFor("network error", () -> off.txt_check_connection.getVisibility() == View.VISIBLE);
            ShadowToast.reset();
            CategoriesActivity offC = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
            Env.waitFor("no categories", () -> offC.lin_anim.getVisibility() == View.GONE);
            assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        } finally {
            Glob.url = url;
            // Stopped again here so the server goes down even when an assertion fails before the
            // stop above.
            bad.stop(0);
        }
    }

    /**
     * Waits until a holder is bound at the adapter position, then returns its item view; before
     * layout the lookup gives null.
     */
    static View row(RecyclerView list, int position) {
        Env.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits for a startActivityForResult and checks that it is ACTION_PICK with request code 101,
     * the code these screens use for the gallery.
     */
    static ShadowActivity.IntentForResult waitPick(Activity a) {
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        Env.waitFor("gallery pick", () -> (pick[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_PICK, pick[0].intent.getAction());
        assertEquals(101, pick[0].requestCode);
        return pick[0];
    }

    /**
     * The deadline is fixed when waited is called, not on first check: created at t=10000 with
     * 1500, the condition turns true after t=11500.
     */
    static java.util.function.BooleanSupplier waited(long ms) {
        long end = System.currentTimeMillis() + ms;
        return () -> System.currentTimeMillis() > end;
    }

    /** A JPEG photo of the given size in the app's cache, as a file:// uri. */
    static Uri photo(Activity a, int w, int h) throws Exception {
        // A fresh temp file per call, so each photo gets its own uri; quality 90 JPEG of a blank
        // ARGB bitmap.
        File f = File.createTempFile("photo", ".jpg", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }
}
