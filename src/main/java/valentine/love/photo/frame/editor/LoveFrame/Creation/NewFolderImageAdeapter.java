/*
 * Shows a list of GalleryData image files as rows, each with a Glide thumbnail, the file name and
 * the size in whole kilobytes, and gives each row two actions. Tapping the thumbnail while online
 * opens CreationEditActivity. If ads are enabled and enough seconds have passed since the time
 * SFun stores under "mytime", an interstitial is shown first. Each route to the editor writes the
 * file path into the static path field, starts the activity and finishes the host. The delete icon
 * asks for confirmation, deletes the file and removes the row. The context must be an Activity,
 * because each route to the editor casts it in order to finish it.
 */
package valentine.love.photo.frame.editor.LoveFrame.Creation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import valentine.love.photo.frame.editor.LoveFrame.Gallery.GalleryData;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

public class NewFolderImageAdeapter extends RecyclerView.Adapter
{
    /**
     * Static, so it keeps the last chosen file path across adapter instances; it is written just
     * before CreationEditActivity is started.
     */
    public static String path;
    public SFun sfun;
    /**
     * filename, file, size_kb and imagePath are shared by all rows and overwritten on every bind;
     * the click handlers read folderlist by position instead, so they do not depend on these
     * fields.
     */
    public String filename;
    public File file;
    public String size_kb;
    public Context context;
    /**
     * The empty list is replaced by the constructor argument, so the adapter works on the caller's
     * list object and deletions below remove items from it.
     */
    public List<GalleryData> folderlist = new ArrayList<>();
    public String imagePath;

    public NewFolderImageAdeapter(Context context, List<GalleryData> folderlist) {
        this.context = context;
        this.folderlist = folderlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.single_album_row_colum, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are just positions, so after a deletion the ids of all later rows shift down by one.
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position gets its own view type, so RecyclerView only reuses a pooled holder for a
        // row at the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        // A fresh SFun is created on every bind, and the thumbnail click handler reads the stored
        // ad time through the latest one.
        sfun = new SFun(context);


        // Any exception here is swallowed and the labels after the failing step stay unset, but
        // the click listeners below are still attached.
        try {
            imagePath = folderlist.get(position).file.getPath();
            Glide.with(context)
                    .load(imagePath)
                    .into(folderHolder.galleryImage);
            file = new File(imagePath);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Keeps the text after the last slash, so "/sdcard/Album/pic.jpg" gives "pic.jpg"; a
            // path with no slash has lastIndexOf -1 and is shown whole.
            filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            folderHolder.name.setText(filename);
            // Integer division truncates, so 1536 bytes shows as "1 KB" and any file under 1024
            // bytes as "0 KB".
            size_kb = String.valueOf(file.length() / 1024);
            // Because inJustDecodeBounds is true, only the image bounds are decoded into options
            // and no pixel data is loaded.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            folderHolder.size.setText(size_kb + " KB");
        } catch (Exception e) {
        }


        folderHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                     // When offline, a tap only shows a toast and opens nothing, even when ads are
                     // disabled.
                     if (Glob.isOnline(context)) {
                                if (Utils.ADShow) {
                                  // Seconds elapsed since the last interstitial was closed
                                  int finalTime = ((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - sfun.getTimeVar("mytime");
                                    Log.e("finalTime", finalTime + "");
                                    // Example: if "mytime" holds 1000, the clock reads 1025
                                    // seconds and the interval is 30, finalTime is 25 and the
                                    // editor opens at once; at 1030 or later an ad is tried first.
                                    if (finalTime >= Utils.Time_interval) {
                                        // A non-cancelable dialog_ad dialog covers the screen
                                        // while the interstitial loads, and onAdLoaded or
                                        // onAdFailedToLoad dismisses it.
                                        Dialog dialog = new Dialog(context);
                                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                                        View view = layoutInflater.inflate(R.layout.dialog_ad, null);
                                        dialog.setContentView(view);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                        final InterstitialAd ad = new InterstitialAd(context);
                                        ad.setAdUnitId(Utils.id_google_intrestial_all);
                                        ad.loadAd(new AdRequest.Builder().build());
                                        ad.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                // The timer is reset only after an ad was shown and
                                                // closed, so failed loads and skipped ads do not
                                                // restart the interval.
                                                int finalTimeTemp = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                sfun.setTimeVar("mytime", finalTimeTemp);
                                                Intent intent = new Intent(context, CreationEditActivity.class);
                                                // The path is read from folderlist when the ad
                                                // closes, not when the row was bound.
                                                NewFolderImageAdeapter.path = folderlist.get(position).file.getPath();
                                                context.startActivity(intent);
                                                ((Activity) context).finish();

                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError adError) {
                                                super.onAdFailedToLoad(adError);
                                                // A failed load still opens the editor, so a missing
                                                // ad does not block the user; the stored time is
                                                // left unchanged.
                                                dialog.dismiss();
                                                Intent intent = new Intent(context, CreationEditActivity.class);
                                                NewFolderImageAdeapter.path = folderlist.get(position).file.getPath();
                                                context.startActivity(intent);
                                                ((Activity) context).finish();

                                            }

                                            @Override
                                            public void onAdOpened() {
                                                super.onAdOpened();
                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                dialog.dismiss();
                                                // The ad is shown only while the app process is at
                                                // least started, so an ad that finishes loading
                                                // while the app is in the background is not
                                                // displayed.
                                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                    ad.show();
                                                }

                                            }

                                            @Override
                                            public void onAdClicked() {
                                                super.onAdClicked();
                                            }

                                            @Override
                                            public void onAdLeftApplication() {
                                                super.onAdLeftApplication();
                                            }
                                        });


                                    } else {
                                        // Still inside the waiting interval, so the editor opens
                                        // without an ad.
                                        Intent intent = new Intent(context, CreationEditActivity.class);
                                        NewFolderImageAdeapter.path = folderlist.get(position).file.getPath();
                                        context.startActivity(intent);
                                        ((Activity) context).finish();

                                    }
                                } else {
                                    // Ads are turned off, so the editor opens directly.
                                    Intent intent = new Intent(context, CreationEditActivity.class);
                                    NewFolderImageAdeapter.path = folderlist.get(position).file.getPath();
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            } else {
                                Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                            }
                        }



        });

        folderHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);


                builder.setTitle("Delete entry");
                builder.setMessage("Are you sure you want to delete?");

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String filePathString = folderlist.get(position).file.getPath();
                                File file = new File(filePathString);
                                // If the file no longer exists, nothing happens and its row stays;
                                // a failed delete is only logged.
                                if (file.exists()) {
                                    if (file.delete()) {
                                        Log.e("-->", "file Deleted :" + filePathString);
                                        Toast.makeText(context, "file deleted", Toast.LENGTH_SHORT).show();
                                        // The whole list is redrawn because item ids and view
                                        // types are positions, and every position after the
                                        // removed one shifts.
                                        folderlist.remove(position);
                                        notifyDataSetChanged();
                                    } else {
                                        Log.e("-->", "file not Deleted :" + filePathString);
                                    }
                                }
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return folderlist.size();
    }

    /**
     * Holds the thumbnail, delete icon, name and size views, looked up once for each inflated
     * single_album_row_colum layout.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView galleryImage,delete;
        public TextView name, size;

        public FolderViewHolder(View itemView) {
            super(itemView);
            galleryImage = itemView.findViewById(R.id.galleryImage);
            name = itemView.findViewById(R.id.name);
            size = itemView.findViewById(R.id.size);
            delete = itemView.findViewById(R.id.delete);
        }


    }


}
