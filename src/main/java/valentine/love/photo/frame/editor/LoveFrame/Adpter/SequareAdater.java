/*
 * Feeds a RecyclerView from a mixed list in which UnifiedNativeAd entries become native ad rows
 * and CatModel.Datum entries become category thumbnail rows. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it. A
 * category row shows its thumbnail through Glide, plus a done or download badge depending on
 * whether a folder for its catId exists under the app's files directory. Taps on category rows go
 * to the LoadDataAdapterListener with the row position; ad rows get no listener from this class.
 */
package valentine.love.photo.frame.editor.LoveFrame.Adpter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.List;

import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.CatModel;

public class SequareAdater extends RecyclerView.Adapter<ViewHolder> {
    public Activity context;
    public LayoutInflater inflater;
    public List<Object> list;
    public LoadDataAdapterListener listener;
    public View view;
    /**
     * The inflater is fetched once from the activity and reused for every category row, while the
     * ad layout in onCreateViewHolder is inflated from the parent's context.
     */
    public SequareAdater(Activity activity, List<Object> list, LoadDataAdapterListener loadDataAdapterListener) {
        this.context = activity;
        this.list = list;
        this.listener = loadDataAdapterListener;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that isn't a UnifiedNativeAd, null included, is type 0; binding then treats it
        // as a CatModel.Datum, and any exception inside that try is swallowed, so such a row keeps
        // whatever it showed before.
        return list.get(position) instanceof UnifiedNativeAd ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        int itemViewType = getItemViewType(position);
        // Type 1 rows are bound to their ad and return here. Only type 0 rows reach the category
        // binding.
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) this.list.get(position);
                UnifiedNativeAdView adView = ((GoogleMyViewHolder) viewHolder).adView;
                // Each asset view is registered with the UnifiedNativeAdView before setNativeAd is
                // called at the end, so the SDK can treat the headline, body, button and media as
                // parts of this ad.
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                adView.setNativeAd(nativeAd);
                return;
            }
        }
        else {
            try {
                MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
                CatModel.Datum datum = (CatModel.Datum) this.list.get(position);
                // The badge reflects local state only: for catId 7 the check is on <filesDir>/Love
                // Photo Frame/7/, and only the folder's existence matters, not its contents. The
                // path is also kept in the shared file field, which holds the folder of the
                // category row bound most recently.
                this.file = new File(this.context.getFilesDir().getAbsolutePath() + "/Love Photo Frame/" + datum.catId + "/");
                if (this.file.exists()) {

                    myViewHolder.button_check.setImageResource(R.drawable.ad_done);
                } else {
                    myViewHolder.button_check.setImageResource(R.drawable.ad_download);
                }
                Log.e("data","aaaa"+datum.catThumb);
                Glide.with(this.context).load(datum.catThumb).into(myViewHolder.img_view);
                // The handler captures the position given at bind time, and it reads the listener
                // field on each tap, so the listener may be null or replaced later without
                // rebinding.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (SequareAdater.this.listener != null) {
                            SequareAdater.this.listener.onClickItem(view, position);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        try {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            CatModel.Datum datum = (CatModel.Datum) this.list.get(position);
            this.file = new File(this.context.getFilesDir().getAbsolutePath() + "/Love Photo Frame/" + datum.catId + "/");

            if (this.file.exists()) {
                myViewHolder.button_check.setImageResource(R.drawable.ad_done);
            } else {
                myViewHolder.button_check.setImageResource(R.drawable.ad_download);
            }
            Glide.with(this.context).load(datum.catThumb).into(myViewHolder.img_view);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (SequareAdater.this.listener != null) {
                        SequareAdater.this.listener.onClickItem(view, position);
                    }
                }
            });
        } catch (Exception e) {
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 1 gets the native ad layout; 0 and any other value get the category layout
        // landscap_aditem with a MyViewHolder.
        if (viewType != 0) {
            if (viewType != 1) {
                this.view=inflater.inflate( R.layout.landscap_aditem, viewGroup, false);
                return new MyViewHolder(this.view);
            }
            return new GoogleMyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.google_ad_native, viewGroup, false));
        }
        this.view=inflater.inflate( R.layout.landscap_aditem, viewGroup, false);
        return new MyViewHolder(this.view);
    }

    /**
     * Holder for category rows: img_view receives the Glide thumbnail and button_check the done or
     * download badge.
     */
    public class MyViewHolder extends ViewHolder {
        public ImageView img_view, button_check;
        public MyViewHolder(View view) {
            super(view);
            this.img_view = view.findViewById(R.id.img_view);
            this.button_check = view.findViewById(R.id.button_check);
        }
    }

    /**
     * Holder for ad rows; adView is the UnifiedNativeAdView with id ad_view inside
     * google_ad_native, and its child views are looked up again on each bind.
     */
    public class GoogleMyViewHolder extends ViewHolder {
        public UnifiedNativeAdView adView;
        public GoogleMyViewHolder(View view) {
            super(view);
            this.adView = view.findViewById(R.id.ad_view);
        }
    }

    /**
     * Callback for taps on category rows, given the tapped view and its position in list, a count
     * that includes ad rows.
     */
    public interface LoadDataAdapterListener {
        void onClickItem(View view, int position);
    }
    public File file;
}
