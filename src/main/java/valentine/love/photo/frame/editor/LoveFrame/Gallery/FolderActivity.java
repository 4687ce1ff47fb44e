/*
 * Lists the device's image albums and the images of one chosen album in two grids. Once storage
 * permissions are granted, on create or on resume, LoadAlbum queries the external and internal
 * image stores for one row per album, shows those rows in the album grid and opens the first
 * album. Tapping an album sets the static album_name and starts LoadAlbumImages, which reads every
 * image in that bucket and shows them through FolderAdapter in the three-column grid. A successful
 * result for request code 2000 is passed back to this activity's caller, and the activity then
 * closes.
 */
package valentine.love.photo.frame.editor.LoveFrame.Gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.Gallery.adpter.FolderAdapter;
import valentine.love.photo.frame.editor.R;

public class FolderActivity extends AppCompatActivity {
    /**
     * Read from the "pos" intent extra in onCreate (0 when absent); static, so it keeps the last
     * opened value across instances.
     */
    public static int pos = 0;

    /**
     * Static; while an image load runs it holds the path of the row just read, and after the load
     * it holds the last image's path (null before any load).
     */
    public static String path1 = null;

    public RecyclerView galleryGridView;
    public RecyclerView galleryrecyle;
    public TextView text;

    /**
     * One entry per album row, filled by LoadAlbum on its background thread after onPreExecute
     * clears it; the album grid's adapter holds this same list.
     */
    public ArrayList<GalleryData> folderdata = new ArrayList<>();
    /**
     * Copy of the album rows that the album click handler indexes by adapter position.
     */
    public List<GalleryData> newlist = new ArrayList<>();
    public LoadAlbumImages loadAlbumTask1;
    public LoadAlbum loadAlbumTask;
    /**
     * One map per image of the current album, with keys album_name, path, timestamp and date;
     * cleared before each image load.
     */
    public ArrayList<HashMap<String, String>> imageList = new ArrayList<HashMap<String, String>>();
    /**
     * Static name of the album whose images are loaded; LoadAlbumImages reads it on its background
     * thread as the bucket filter.
     */
    public static String album_name = "";
    public FolderAdapter adapter;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_folder);
        getSupportActionBar().hide();

        // Clears the static crop bitmap each time the picker opens.
        CropBasicActivity.crop_bitmap = null;
        pos = getIntent().getIntExtra("pos", 0);
        galleryGridView = findViewById(R.id.galleryGridView);
        galleryrecyle = findViewById(R.id.galleryrecyle);
        text = findViewById(R.id.text);
        // Only the image grid gets a layout manager here, with three columns.
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(this, 3);
        galleryrecyle.setLayoutManager(mLayoutManager2);
        float widthDp = getResources().getDisplayMetrics().widthPixels / (getResources().getDisplayMetrics().densityDpi / 160f);
        if (widthDp < 360.0d) {
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
        }


        // If either permission is missing, both are requested with code 1; the album load then
        // starts from onRequestPermissionsResult, not from here.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled result or a null intent is ignored and the activity
        // stays open.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first requested permission is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAlbumTask = new LoadAlbum();
                this.loadAlbumTask.execute(new String[0]);
                return;
            }
            // When the first result is denied, or there are no results, no load starts; the next
            // onResume asks again.
            Toast.makeText(this, "You must accept permissions.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True when every one of the given permissions is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first missing permission; an empty array gives true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else if (loadAlbumTask == null || loadAlbumTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Every return to the foreground with permissions held starts a fresh album load,
            // unless one is still running (the permission callback starts one just before).
            loadAlbumTask = new LoadAlbum();
            this.loadAlbumTask.execute(new String[0]);
        }
    }

    /**
     * Builds the album list in the background, then fills the album grid and opens the first
     * album.
     */
    public class LoadAlbum extends AsyncTask<String, Void, String> {
        public LoadAlbum() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so each load starts from an empty
            // list.
            folderdata.clear();
        }

        protected String doInBackground(String... params) {
            // The selection closes the WHERE clause early so that rows are grouped by album
            Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The GROUP BY yields one row per bucket, newest first by date taken; the _data of
            // that row becomes the album's cover image.
            Cursor query = FolderActivity.this.getContentResolver().query(EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "datetaken", "_data", "_data", "bucket_display_name", "date_modified"}, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, "datetaken DESC");
            Uri INTERNAL_CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            Cursor query1 = FolderActivity.this.getContentResolver().query(INTERNAL_CONTENT_URI, new String[]{"_id", "_data", "datetaken", "_data", "_data", "bucket_display_name", "date_modified"}, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, "datetaken DESC");
            Cursor[] cursorArr = {query, query1};
            // Rows from the external store come before internal rows, so an album name found in
            // both stores gives two entries.
            MergeCursor mergeCursor = new MergeCursor(cursorArr);
            while (mergeCursor.moveToNext()) {
                // The cover path is kept as a File below and loaded by Glide in AlbumAdapter.
                String path = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("_data"));
                String album = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("bucket_display_name"));
                mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("date_modified"));
                Context context = FolderActivity.this;
                String[] projection = new String[]{"_data", "bucket_display_name", "date_modified"};
                Uri EXTERNAL_CONTENT_URI1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor query2 = context.getContentResolver().query(EXTERNAL_CONTENT_URI1, projection, "bucket_display_name = ?", new String[]{String.valueOf(album)}, null);

                Uri INTERNAL_CONTENT_URI1 = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                Cursor query3 = context.getContentResolver().query(INTERNAL_CONTENT_URI1, projection, "bucket_display_name = ?", new String[]{String.valueOf(album)}, null);

                Cursor[] cursorArr2 = {query2, query3};
                MergeCursor mergeCursor2 = new MergeCursor(cursorArr2);
                mergeCursor2.getCount();
                mergeCursor2.close();
                GalleryData galleryData1 = new GalleryData();
                // new File(path) throws if the path is null; the selection excludes null _data
                // rows, so that case does not reach here.
                File file = new File(path);
                galleryData1.file = file;
                galleryData1.album = album;
                folderdata.add(galleryData1);
            }
            mergeCursor.close();
            return "";
        }

        protected void onPostExecute(String result) {
            // newlist starts afresh with this load's albums, so album clicks index into it by
            // adapter position.
            newlist.clear();
            newlist.addAll(folderdata);
            // The adapter gets folderdata itself, while clicks read newlist; both hold the same
            // entries in the same order at this point.
            AlbumAdapter adapter = new AlbumAdapter(FolderActivity.this, folderdata);
            galleryGridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Opens the first album by default; with no album row from the query nothing opens.
            if (newlist.isEmpty()) {
                return;
            }
            // newlist.get(0) is the first external album, if any, because external rows are merged
            // first.
            album_name = newlist.get(0).album;
            imageList.clear();
            loadAlbumTask1 = new LoadAlbumImages();
            loadAlbumTask1.execute(new String[0]);
            text.setText(album_name);
        }
    }

    /**
     * Binds each album entry to an album_row view with its title and a Glide-loaded cover; a tap
     * on the cover loads that album's images.
     */
    public class AlbumAdapter extends RecyclerView.Adapter {

        public Activity activity;
        public List<GalleryData> data = new ArrayList<>();


        public AlbumAdapter(Activity activity, List<GalleryData> arrayList) {
            this.activity = activity;
            this.data = arrayList;
        }

        @Override
        public int getItemCount() {
            return this.data.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            AlbumViewHolder myHolder = (AlbumViewHolder) viewHolder;
            // Any exception while setting the title or starting the Glide load is ignored, so that
            // row's views keep their previous content, and the click listener below is still
            // attached.
            try {
                myHolder.gallery_title.setText(this.data.get(position).album);
                Glide.with(this.activity).load(new File(this.data.get(position).file.getPath())).into(myHolder.galleryImage);
            } catch (Exception e) {
            }
            // Only the cover image is clickable. The position captured at bind time indexes
            // newlist: tapping the third row reads newlist.get(2).album.
            myHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    album_name = newlist.get(position).album;
                    imageList.clear();
                    loadAlbumTask1 = new LoadAlbumImages();
                    loadAlbumTask1.execute(new String[0]);
                    text.setText(album_name);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_row, parent, false);
            return new AlbumViewHolder(itemView);
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {

            public ImageView galleryImage;
            public TextView gallery_title;

            public AlbumViewHolder(View view) {
                super(view);
                this.galleryImage = view.findViewById(R.id.galleryImage);
                this.gallery_title = view.findViewById(R.id.gallery_title);
            }
        }
    }

    /**
     * Static; reallocated with one false entry per image of the album each time an image load
     * runs.
     */
    public static boolean[] thumbnailsselection;


    /**
     * These folderdata and newlist fields hide the activity's fields of the same names, so each
     * run fills fresh lists, and the adapter gets only this run's images.
     */
    public class LoadAlbumImages extends AsyncTask<String, Void, String> {
        public Bitmap[] thumbnails;
        public int count;
        public ArrayList<GalleryData> folderdata = new ArrayList<>();
        public List<GalleryData> newlist = new ArrayList<>();

        public LoadAlbumImages() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background queries; the click handler also clears
            // the list just before starting this task.
            imageList.clear();
        }

        protected String doInBackground(String... params) {

            Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri INTERNAL_CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_data", "bucket_display_name", "date_modified"};

            // String.valueOf turns a null album name into the text "null", which is then used as
            // the filter value.
            Cursor query1 = getContentResolver().query(EXTERNAL_CONTENT_URI, projection, "bucket_display_name = ?", new String[]{String.valueOf(album_name)}, null);

            Cursor query = getContentResolver().query(INTERNAL_CONTENT_URI, projection, "bucket_display_name = ?", new String[]{String.valueOf(album_name)}, null);

            Cursor[] cursorArr = {query1, query};
            MergeCursor mergeCursor = new MergeCursor(cursorArr);

            // The total counts both stores, so the loop advances the merged cursor exactly once
            // per row, external rows first.
            this.count = mergeCursor.getCount();
            this.thumbnails = new Bitmap[this.count];
            thumbnailsselection = new boolean[this.count];
            for (int i = 0; i < this.count; i++) {
                mergeCursor.moveToNext();
                int columnIndexOrThrow = mergeCursor.getColumnIndexOrThrow("_data");
                path1 = mergeCursor.getString(columnIndexOrThrow);
                String album = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("bucket_display_name"));
                String timestamp = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("date_modified"));
                mergeCursor.getColumnIndex("_id");
                String dateText = "";

                // A timestamp that is null or not a number makes parseLong throw
                // NumberFormatException, which leaves dateText empty.
                try {
                    Date date = new Date(Long.parseLong(timestamp));
                    // The value is treated as milliseconds; a moment on 5 March at 14:07 formats
                    // as "05/03 14:07" in the default time zone.
                    dateText = new SimpleDateFormat("dd/MM HH:mm").format(date);
                } catch (NumberFormatException e) {
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("album_name", album);
                hashMap.put("path", path1);
                hashMap.put("timestamp", timestamp);
                hashMap.put("date", dateText);
                // Each image gets both a map here and a GalleryData entry below, in the same
                // order.
                imageList.add(hashMap);

                File file1 = new File(path1);
                GalleryData galleryData = new GalleryData();
                galleryData.file = file1;
                galleryData.album = album;
                folderdata.add(galleryData);
            }
            mergeCursor.close();
            return "";
        }

        protected void onPostExecute(String result) {
            // Runs on the main thread; this task's list starts empty, so it holds only this
            // album's images.
            newlist.addAll(folderdata);
            // Replaces the activity's adapter field and the grid's adapter with one for this
            // album.
            adapter = new FolderAdapter(FolderActivity.this, newlist, false);
            galleryrecyle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
