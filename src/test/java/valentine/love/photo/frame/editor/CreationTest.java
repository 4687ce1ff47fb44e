/*
 * Checks the saved-creations screens: listing images found under Pictures/Love Photo Frame Editor,
 * deleting one after a confirm dialog, and opening one to set it as wallpaper or share it. setUp
 * grants storage read and write, turns ads on and fixes the folder path. save writes solid-colour
 * test images into that folder, subfolders included. open builds an activity and drains the main
 * looper so posted work has run before any assertion. confirm presses the latest dialog's positive
 * button and drains again.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valentine.love.photo.frame.editor.LoveFrame.Creation.CreationEditActivity;
import valentine.love.photo.frame.editor.LoveFrame.Creation.MainCreationActivity;
import valentine.love.photo.frame.editor.LoveFrame.Creation.NewFolderImageAdeapter;
import valentine.love.photo.frame.editor.Splesh.MainActivity;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    /**
     * Pictures/Love Photo Frame Editor on external storage; MainCreationActivity lists the images
     * found here.
     */
    private File dir;

    @Before
    public void setUp() {
        Env.setOnline(true);
        // Granted up front so the screens' reads and deletes in this folder are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Love Photo Frame Editor");
        Utils.ADShow = true;
        Utils.Time_interval = 45;
    }

    /**
     * Parent folders are created, so a name like old/b.jpg lands in a subfolder.
     */
    private File save(String name, int w, int h) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffcc2244);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The format follows the extension: PNG only for a lowercase ".png", JPEG otherwise.
            // notes.txt and big.JPG therefore hold JPEG bytes too, so the scan must reject them by
            // name alone.
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Drains the work the activity posted to the main looper during setup, such as the
        // listing.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static RecyclerView grid(MainCreationActivity a) {
        return a.findViewById(R.id.creationrecyle);
    }

    /**
     * The latest dialog is cast to the androidx AlertDialog, its positive handler runs, and the
     * idle lets the resulting UI updates finish.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity's creation1 opens the list; a row shows name and KB; delete asks, then removes it. */
    @Test
    public void myCreationsListsAndDeletes() throws IOException {
        File f = save("love_1.jpg", 400, 300);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.creation1).performClick();
        Intent[] next = new Intent[1];
        // The start is polled because it may come only after the ad wait.
        Env.waitFor("MainCreationActivity", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(MainCreationActivity.class.getName(), next[0].getComponent().getClassName());

        MainCreationActivity list = open(MainCreationActivity.class, next[0]);
        assertEquals(View.GONE, list.findViewById(R.id.no_imag).getVisibility());
        // One file gives one child; the size is whole kilobytes by integer division, so a
        // 5,500-byte file shows "5 KB".
        View row = grid(list).getChildAt(0);
        assertEquals(1, grid(list).getChildCount());
        assertEquals("love_1.jpg", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(f.length() / 1024 + " KB", ((TextView) row.findViewById(R.id.size)).getText().toString());

        // The delete button only asks: the file survives until the positive button is pressed,
        // then it is gone and the adapter count drops to 0.
        row.findViewById(R.id.delete).performClick();
        assertTrue(f.exists());
        confirm();
        assertFalse(f.exists());
        assertEquals("file deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid(list).getAdapter().getItemCount());
    }

    /** The scan: .png/.jpg/.gif only (case as written), subfolders included; an empty or missing folder shows "no image". */
    @Test
    public void scanTakesImageExtensionsInSubfoldersAndFlagsEmpty() throws IOException {
        // Three cases show "no image": folder missing, folder empty, and a folder holding only
        // notes.txt and big.JPG, whose uppercase extension does not match.
        MainCreationActivity none = open(MainCreationActivity.class, new Intent());
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_imag).getVisibility());
        dir.mkdirs();
        assertEquals(View.VISIBLE, open(MainCreationActivity.class, new Intent())
                .findViewById(R.id.no_imag).getVisibility());
        save("notes.txt", 2, 2);
        save("big.JPG", 2, 2);
        assertEquals(View.VISIBLE, open(MainCreationActivity.class, new Intent())
                .findViewById(R.id.no_imag).getVisibility());

        // a.png at the top, b.jpg one level down and c.gif two levels down are all found, giving 3
        // items.
        save("a.png", 2, 2);
        save("old/b.jpg", 2, 2);
        save("old/deeper/c.gif", 2, 2);
        MainCreationActivity list = open(MainCreationActivity.class, new Intent());
        assertEquals(View.GONE, list.findViewById(R.id.no_imag).getVisibility());
        assertEquals(3, grid(list).getAdapter().getItemCount());
        // The names of the shown children are joined and each one is searched for, so the check
        // holds whatever order the scan returns.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid(list).getChildCount(); i++) {
            names.append(((TextView) grid(list).getChildAt(i).findViewById(R.id.name)).getText()).append(' ');
        }
        for (String n : new String[] {"a.png", "b.jpg", "c.gif"}) assertTrue(names.toString(), names.indexOf(n) >= 0);
    }

    /** A tap (offline: toast only) opens CreationEditActivity; wallpaper, share, then delete and back to the list. */
    @Test
    public void oneCreationWallpaperShareDelete() throws IOException {
        File f = save("love_2.jpg", 320, 240);
        // mytime set to 0 before the list opens, as in the other ad-due setups.
        new SFun(RuntimeEnvironment.getApplication()).setTimeVar("mytime", 0);
        MainCreationActivity list = open(MainCreationActivity.class, new Intent());
        // The thumb view is taken online; offline, a tap gives a toast and starts nothing.
        View thumb = grid(list).getChildAt(0).findViewById(R.id.galleryImage);
        Env.setOnline(false);
        thumb.performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        Env.setOnline(true);
        thumb.performClick();
        Intent[] next = new Intent[1];
        Env.waitFor("CreationEditActivity", () -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(CreationEditActivity.class.getName(), next[0].getComponent().getClassName());
        // The tapped file's path is left in static NewFolderImageAdeapter.path for the edit
        // screen, and the list finishes.
        assertEquals(f.getPath(), NewFolderImageAdeapter.path);
        assertTrue(list.isFinishing());

        CreationEditActivity edit = open(CreationEditActivity.class, next[0]);
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.img1)).getDrawable()).getBitmap();
        // The edit screen shows the file at its own width of 320.
        assertEquals(320, shown.getWidth());

        edit.findViewById(R.id.set_wallpaper).performClick();
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
        // The system wallpaper bitmap keeps the file's height of 240.
        Bitmap wall = shadowOf(WallpaperManager.getInstance(edit)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wall);
        assertEquals(240, wall.getHeight());

        // Share wraps an image/jpeg ACTION_SEND in a chooser; its stream uri opens through the
        // content resolver and decodes to the 320-pixel-wide picture.
        edit.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        try (InputStream in = edit.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(320, BitmapFactory.decodeStream(in).getWidth());
        }

        // Delete after confirm removes the file, starts MainCreationActivity again and finishes
        // this screen.
        edit.findViewById(R.id.delete).performClick();
        confirm();
        assertFalse(f.exists());
        assertEquals(MainCreationActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }
}
