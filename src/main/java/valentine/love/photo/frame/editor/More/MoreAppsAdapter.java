/*
 * Binds a list of app entries to grid cells, each showing a Glide-loaded icon and the app name.
 * Tapping a cell opens the entry's link with an ACTION_VIEW intent started from the holding
 * activity. The list is stored by reference, so the caller must call the adapter's notify methods
 * after changing it.
 */
package valentine.love.photo.frame.editor.More;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import valentine.love.photo.frame.editor.R;

public class MoreAppsAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public LayoutInflater inflater;
    public List<AppAddDataList> recList;
    /**
     * Only the most recently inflated cell ends up here; each holder keeps its own views.
     */
    public View view;

    public MoreAppsAdapter(Activity activity1, List<AppAddDataList> recList) {
        activity = activity1;
        this.recList = recList;
        // The inflater comes from the activity, so cells inflate with the activity's theme.
        this.inflater = (LayoutInflater) activity1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getItemCount() {
        return this.recList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Loading through Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity).load(recList.get(position).native_icon).into(((MyViewHolder) viewHolder).img_thumb);
        ((MyViewHolder) viewHolder).txt_app_name.setText(recList.get(position).native_title);
        // The listener captures the bind-time position, which stays correct as long as items are
        // not moved without a rebind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // No new-task flag is needed because the intent is started from an Activity.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recList.get(position).app_link)));
                    return;
                } catch (ActivityNotFoundException e) {
                    return;
                }
            }
        });
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = this.inflater.inflate(R.layout.item_download, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
        public TextView txt_app_name;

        public MyViewHolder(View view )
        {
            super(view);
            img_thumb = view.findViewById(R.id.img_thumb);
            txt_app_name = view.findViewById(R.id.txt_app_name);
        }

    }
}
