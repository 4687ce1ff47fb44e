/*
 * Shows one thumbnail per image file and, on a tap, decodes that file into the static
 * SequareFrameActivity.bitmap1 and opens the crop screen. The tap first clears the static bitmap1
 * fields of SubCategoriesActivity and EditActivity_1. FolderActivity.pos decides how the crop
 * screen starts: when it is 1, the hosting Activity starts it for a result and then finishes; for
 * any other value it is started from the context and nothing is closed.
 */
package valentine.love.photo.frame.editor.LoveFrame.Gallery.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.LoveFrame.Gallery.FolderActivity;
import valentine.love.photo.frame.editor.LoveFrame.Gallery.GalleryData;
import valentine.love.photo.frame.editor.LoveFrame.SequareFrameActivity;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.R;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's own list object, not a copy, so later
     * changes to that list change the item count.
     */
    public List<GalleryData> folderlist = new ArrayList<>();

    public Context context;

    /**
     * context must be an Activity whenever FolderActivity.pos is 1, because the tap handler casts
     * it to start the crop screen for a result and to finish.
     */
    public FolderAdapter(Context context, List<GalleryData> folderlist, boolean flag) {
        this.context = context;
        this.folderlist = folderlist;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_album_row, viewGroup, false));
    }

    public int getItemCount() {
        return this.folderlist.size();
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        try {
            // Any exception thrown while the load is set up is swallowed, so that cell is left
            // without a thumbnail and the bind still completes.
            Glide.with(this.context).asDrawable().load(new File(this.folderlist.get(position).file.getPath())).into(folderViewHolder.galleryImage);
        } catch (Exception ignored) {
        }
        folderViewHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Photos still held from the other screens' picks would win in the crop screen.
                SubCategoriesActivity.bitmap1 = null;
                EditActivity_1.bitmap1 = null;
                if (FolderActivity.pos == 1) {
                    // The file is decoded at full resolution. BitmapFactory returns null for a
                    // file it cannot decode, and that null is stored as is.
                    SequareFrameActivity.bitmap1 = BitmapFactory.decodeFile(FolderAdapter.this.folderlist.get(position).file.getPath());
                    Intent intent = new Intent(FolderAdapter.this.context, CropBasicActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing crop screen in the task forward
                    // and removes the activities above it, instead of creating a second one.
                    // Request code 2000 tags the result.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity) FolderAdapter.this.context).startActivityForResult(intent, 2000);
                    ((Activity) FolderAdapter.this.context).finish();
                } else {
                    SequareFrameActivity.bitmap1 = BitmapFactory.decodeFile(FolderAdapter.this.folderlist.get(position).file.getPath());
                    Intent cropIntent = new Intent(FolderAdapter.this.context, CropBasicActivity.class);
                    cropIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    FolderAdapter.this.context.startActivity(cropIntent);
                }
            }
        });
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView galleryImage;

        public FolderViewHolder(View view) {
            super(view);
            this.galleryImage = view.findViewById(R.id.galleryImage);
        }
    }
}
