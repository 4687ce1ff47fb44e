/*
 * Shows a list of Categories thumbnails in a RecyclerView. Each row inflates sticker_view, loads
 * its thumb with Glide and gets a StyleItemClickListener that holds this adapter and the row
 * position. The constructor sets the shared static context, which the click and ad listeners later
 * use to load images, show the wait dialog and finish the activity.
 */
package valentine.love.photo.frame.editor.LoveFrame.Sticker.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.Categories;
import valentine.love.photo.frame.editor.Utils.SFun;

public class StyleAdpter extends RecyclerView.Adapter {
    /**
     * This field is static, so each new StyleAdpter overwrites the context that every Style
     * listener uses, and the most recently constructed adapter wins.
     */
    public static Context context;
    public View view;
    public LayoutInflater inflater;
    public List<Categories> service_list = null;
    public SFun sfun;

    public StyleAdpter(Context context, List<Categories> service_list) {
        this.context = context;
        this.service_list = service_list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // A fresh SFun replaces this field on each bind, so it exists before any row can be
        // clicked and the click listener can read the stored ad time through it.
        sfun = new SFun(context);

        Glide.with(context).load(service_list.get(position).thumb).into(myViewHolder.img_thumb);

        myViewHolder.img_thumb.setOnClickListener(new StyleItemClickListener(this, position));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.sticker_view, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }





    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so RecyclerView reuses
        // a holder only for the same position.
        return position;
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            img_thumb = itemView.findViewById(R.id.img_thumb);


        }
    }
}
