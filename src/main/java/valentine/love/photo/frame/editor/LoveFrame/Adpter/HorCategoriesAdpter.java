package valentine.love.photo.frame.editor.LoveFrame.Adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.Categories;

/**
 * The editor's frame strip, one subcategories row per frame. A frame counts as saved by
 * SubCategoriesAdpter's rule; a tap on a saved frame shows it in EditActivity_1.image at once, a
 * tap on an unsaved one downloads it first, with progress on its row.
 */
public class HorCategoriesAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The frame last applied from the strip. EditActivity_1 loads it again when it is created and
     * no SubCategoriesActivity frame is set.
     */
    public static File f1_hor;
    public static Bitmap bitmap_hor;
    public Context context;
    public List<Categories> service_list;

    public HorCategoriesAdpter(Context context, List<Categories> serviceList) {
        this.context = context;
        service_list = serviceList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.subcategories, viewGroup, false);
        // The row is as wide as its grid cell would be; in the sideways strip it takes the strip's height.
        row.getLayoutParams().width = viewGroup.getHeight();
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, as in SubCategoriesAdpter, so a row showing a download's
        // progress is never rebound to another frame.
        return position;
    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final View row = holder.itemView;
        final String orignal = service_list.get(position).orignal;
        // Same file as SubCategoriesAdpter: the last path segment of the original URL, under
        // "Love Photo Frame" in the app's files directory.
        final File file = new File(context.getFilesDir().getAbsolutePath() + "/Love Photo Frame/", orignal.substring(orignal.lastIndexOf("/") + 1));
        Glide.with(context).load(service_list.get(position).thumb).into((ImageView) row.findViewById(R.id.img_thumb));
        row.findViewById(R.id.linear_layout_wallpaper_activity_download).setVisibility(file.exists() ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.download_done).setVisibility(file.exists() ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.exists()) {
                    apply(file);
                } else {
                    new DownloadFileFromURL(row, file).execute(orignal);
                }
            }
        };
        row.findViewById(R.id.rel_thumb).setOnClickListener(listener);
        row.findViewById(R.id.rel_done).setOnClickListener(listener);
        row.findViewById(R.id.rel_download).setOnClickListener(listener);
    }

    public void apply(File file) {
        f1_hor = file;
        bitmap_hor = BitmapFactory.decodeFile(f1_hor.getAbsolutePath());
        EditActivity_1.image.setImageBitmap(bitmap_hor);
    }

    /**
     * Saves one frame to its file with the percent shown on its row, then applies it if the file
     * landed on disk.
     */
    public class DownloadFileFromURL extends AsyncTask<String, Integer, String> {
        public View row;
        public File file;

        public DownloadFileFromURL(View row, File file) {
            this.row = row;
            this.file = file;
        }

        @Override
        public void onPreExecute() {
            row.findViewById(R.id.linear_layout_wallpaper_activity_download).setVisibility(View.GONE);
            row.findViewById(R.id.linear_layout_wallpapar_activity_download_progress).setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... f_url) {
            try {
                URLConnection connection = new URL(f_url[0]).openConnection();
                int length = connection.getContentLength();
                file.getParentFile().mkdirs();
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress((int) ((total * 100) / length));
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file.getPath();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            ((ProgressWheel) row.findViewById(R.id.progress_wheel_wallpaper_activity_download_progress)).setProgress(progress[0] / 100f);
            ((TextView) row.findViewById(R.id.text_view_wallpaper_activity_download_progress)).setText(progress[0] + "%");
        }

        @Override
        public void onPostExecute(String path) {
            row.findViewById(R.id.linear_layout_wallpapar_activity_download_progress).setVisibility(View.GONE);
            // Rebinding picks each row's icons again from whether its file exists.
            notifyDataSetChanged();
            if (file.exists()) {
                apply(file);
            }
        }
    }
}
