/*
 * Shows one saved creation full screen. Its file path comes from the static
 * NewFolderImageAdeapter.path, and onCreate decodes it once into the bitmap field. Four buttons
 * act on that bitmap or file: back closes the screen, delete removes the file after a confirmation
 * dialog and returns to MainCreationActivity, set wallpaper hands the bitmap to WallpaperManager,
 * and share writes a JPEG copy into MediaStore and offers it through a chooser. Every button first
 * logs a Firebase SELECT_CONTENT event naming this screen and the action.
 */
package valentine.love.photo.frame.editor.LoveFrame.Creation;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import valentine.love.photo.frame.editor.R;

public class CreationEditActivity extends AppCompatActivity {
    /**
     * Decoded once in onCreate and reused by set wallpaper and share, which read this in-memory
     * copy rather than the file.
     */
    public Bitmap bitmap;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so its value outlives this activity; the delete button sets it to "delete" before
     * the dialog opens, whichever answer is then chosen.
     */
    public static String data;


    @Override
    public void onBackPressed() {
        // Closes with the window_out animation and calls finish directly instead of the default
        // back handling.
        overridePendingTransition(R.anim.nothing, R.anim.window_out);
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_edit);
        getSupportActionBar().hide();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ImageView img = findViewById(R.id.img1);
        ImageView back = findViewById(R.id.back);
        LinearLayout delete = findViewById(R.id.delete);
        LinearLayout set_wallpaper = findViewById(R.id.set_wallpaper);
        LinearLayout share = findViewById(R.id.share);
        // NewFolderImageAdeapter.path must point at the chosen image before this activity starts;
        // if the file can't be decoded, decodeFile returns null and the image view stays empty.
        bitmap = BitmapFactory.decodeFile(NewFolderImageAdeapter.path);
        img.setImageBitmap(bitmap);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button logs the same two keys: the screen name under android_wallpaper and
                // the action (back, delete, set_wallpaper or share) under eventNames.
                Bundle bundle= new Bundle();
                bundle.putString("android_wallpaper","CreationEditActivity");
                bundle.putString("eventNames","back");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
                onBackPressed();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle= new Bundle();
                bundle.putString("android_wallpaper","CreationEditActivity");
                bundle.putString("eventNames","delete");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);

                data="delete";

                AlertDialog.Builder alert = new AlertDialog.Builder(CreationEditActivity.this);
                alert.setTitle("Delete entry");
                alert.setMessage("Are you sure you want to delete?");

                // On Yes the file is deleted only if it still exists. On success
                // MainCreationActivity is started again, so its onCreate rescans and no longer
                // lists the file, and this screen finishes. A failed delete only logs and stays on
                // this screen, and an already missing file does nothing.
                DialogInterface.OnClickListener doIt = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String path = NewFolderImageAdeapter.path;

                        File fdelete = new File(path);
                        if (fdelete.exists()) {
                            if (fdelete.delete()) {
                                Log.e("-->", "file Deleted :" + path);
                                Toast.makeText(CreationEditActivity.this, "file deleted", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CreationEditActivity.this, MainCreationActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Log.e("-->", "file not Deleted :" + path);
                            }
                        }
                    }
                };

                alert.setPositiveButton("Yes", doIt);
                // No only closes the dialog; the file and the static data value stay as they are.
                DialogInterface.OnClickListener doNotDoIt = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                alert.setNegativeButton("No", doNotDoIt);
                alert.show();
            }
        });
        set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle= new Bundle();
                bundle.putString("android_wallpaper","CreationEditActivity");
                bundle.putString("eventNames","set_wallpaper");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);

                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // setBitmap applies the decoded bitmap as the system wallpaper; only
                    // IOException is caught here.
                    myWallpaperManager.setBitmap(bitmap);
                    Toast.makeText(CreationEditActivity.this,
                            "Wallpaper set!",
                            Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(CreationEditActivity.this,
                            "Error!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle= new Bundle();
                bundle.putString("android_wallpaper","CreationEditActivity");
                bundle.putString("eventNames","share");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                // Each tap inserts a new MediaStore image row titled "title" and writes a fresh
                // JPEG into it, so sharing the same creation twice leaves two copies in shared
                // storage.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // try-with-resources closes the stream before the chooser starts, so the JPEG is
                // fully written when the receiving app reads the uri; quality 100 asks for the
                // least compression.
                try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                    System.out.println();
                } catch (Exception e) {
                    System.err.println(e.toString());
                    // As for the wallpaper, a failure shows a short "Error!" toast and no chooser.
                    Toast.makeText(CreationEditActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The chooser gets the MediaStore uri, not the original file path.
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
