/*
 * Binds a mixed list in which each element is either a Google native ad, shown with the
 * google_ad_nativecategory layout as view type 1, or a Categories item, shown with the categories
 * layout as type 2. A category row shows its name and a Glide-loaded thumbnail. A tap, only when
 * Glob.isOnline is true, leads to SubCategoriesActivity with the category id as the "id" extra and
 * in the static value. When Utils.ADShow is on and at least Utils.Time_interval seconds have
 * passed since sfun.getTimeVar("mytime"), which onAdClosed sets to the current second, a blocking
 * dialog and an interstitial come first. In that case navigation waits for the ad to close or fail
 * to load.
 */
package valentine.love.photo.frame.editor.LoveFrame.Adpter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Categories;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

/**
 * Each adapter position maps one to one onto service_data, so ads placed in the list shift
 * category positions without any offset handling here.
 */
public class CategoriesAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the caller's list in the constructor; that list is held by reference, so the
     * caller must use the adapter's notify methods after changing it.
     */
    public List<Object> service_data = new ArrayList();
    public final Activity context;
    public SFun sfun;
    /**
     * Set to the tapped category's id just before each SubCategoriesActivity start; static, so
     * every instance shares it and it keeps the last tap's id.
     */
    public static String value;

    public CategoriesAdpter(Activity activity, List<Object> mlist) {
        this.context = activity;
        this.service_data = mlist;
    }

    public int getItemCount() {
        return this.service_data.size();
    }

    /**
     * Returns 1 for a UnifiedNativeAd and 2 otherwise; a null element throws NullPointerException
     * through throw null, and an element of any other type fails the Categories cast with
     * ClassCastException.
     */
    public int getItemViewType(int position) {
        if (this.service_data.get(position) instanceof UnifiedNativeAd) {
            return 1;
        }
        if (((Categories) this.service_data.get(position)) == null) {
            throw null;
        }
        return 2;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewtype = getItemViewType(position);
        // A new SFun is made on every bind and stored in the field; click listeners read the field
        // when tapped, so they use whichever instance the latest bind created.
        sfun = new SFun(context);
        if (viewtype != 1) {
            // Any exception while binding a category row is caught and dropped, so whatever was
            // not yet set keeps the holder's earlier content.
            try {
                Categories category = (Categories) this.service_data.get(position);
                MainViewHolder mainViewHolder = (MainViewHolder) holder;
                mainViewHolder.txt_categories.setText(category.name);
                Glide.with(this.context).load(category.thumb).into(mainViewHolder.img_thumb);
                mainViewHolder.card.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (Glob.isOnline(context)) {
                            if (Utils.ADShow) {
                                // Seconds since the stored time: with getTimeVar returning 1000
                                // and the clock at 1045, finalTime is 45, and with Time_interval
                                // at 30 the ad path runs; at 1020 it would be 20 and the tap
                                // navigates at once. The long seconds value is cast to int.
                                int finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - sfun.getTimeVar("mytime");
                                Log.e("finalTime", "" + finalTime);
                                if (finalTime >= Utils.Time_interval) {
                                    // The dialog cannot be cancelled, so the user waits until
                                    // onAdLoaded or onAdFailedToLoad dismisses it.
                                    final Dialog adDialog = new Dialog(context);

                                    adDialog.setContentView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_ad, null));
                                    adDialog.setCancelable(false);
                                    adDialog.show();
                                    adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    // A new interstitial is made for each qualifying tap; for this
                                    // tap, navigation happens only in onAdFailedToLoad or
                                    // onAdClosed.
                                    final InterstitialAd mInterstitialAd = new InterstitialAd(context);
                                    mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            adDialog.dismiss();
                                            // Shows the ad only while the app process is at least
                                            // STARTED; if it is not, the dialog is gone but
                                            // neither the ad nor SubCategoriesActivity opens for
                                            // this tap.
                                            boolean started = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                                            if (started) {
                                                mInterstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError adError) {
                                            // A failed load navigates without touching mytime, so
                                            // the next tap past the interval tries an ad again.
                                            super.onAdFailedToLoad(adError);
                                            adDialog.dismiss();
                                            value = category.id;
                                            Intent intent = new Intent(context, SubCategoriesActivity.class);
                                            // CLEAR_TOP with SINGLE_TOP reuses a
                                            // SubCategoriesActivity already in the task, clearing
                                            // activities above it and handing this intent to its
                                            // onNewIntent instead of making a new instance.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            intent.putExtra("id", category.id);
                                            System.out.println("idd=====" + category.id);
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                        }


                                        @Override
                                        public void onAdClosed() {
                                            // Stores the current second only after an ad was shown
                                            // and closed, which restarts the Time_interval wait
                                            // before the next interstitial.
                                            int settime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            sfun.setTimeVar("mytime", settime);
                                            value = category.id;
                                            Intent intent = new Intent(context, SubCategoriesActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            intent.putExtra("id", category.id);
                                            System.out.println("idd=====" + category.id);
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdOpened() {
                                        }
                                    });

                                } else {
                                    // Interval not yet reached: navigate at once, with no ad and
                                    // no change to mytime.
                                    value = category.id;
                                    Intent intent = new Intent(context, SubCategoriesActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("id", category.id);
                                    System.out.println("idd=====" + category.id);
                                    context.startActivity(intent);
                                }

                            } else {
                                // Ads are off, so the tap navigates directly.
                                value = category.id;
                                Intent intent = new Intent(context, SubCategoriesActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("id", category.id);
                                System.out.println("idd=====" + category.id);
                                context.startActivity(intent);
                            }
                        } else {
                            // An offline tap only shows this message.
                            Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            } catch (Exception e) {

            }


        } else {
            // For type 1 rows, the element is cast to UnifiedNativeAd and its assets are copied
            // into the holder's ad view.
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) this.service_data.get(position);
            UnifiedNativeAdView adView = ((GoogleMyViewHolder) holder).adView;
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            if (adView.getMediaView() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each asset view is registered with the ad view before its text or image is filled in
            // below.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // A missing icon is hidden with GONE, which frees its space; a missing price or store
            // below uses INVISIBLE and keeps its space in the layout.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
            // Called last, once every asset view is registered and filled, to attach this ad to
            // the view.
            adView.setNativeAd(nativeAd);


        }
    }

    /**
     * Every view type other than 1 gets the category layout, which matches getItemViewType
     * returning 2.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.categories, parent, false));
        }
        return new GoogleMyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad_nativecategory, parent, false));
    }

    /**
     * Looks up the category row's views once per holder so that later binds reuse them.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
        public RelativeLayout relative_layout;
        public TextView txt_categories;
        public CardView card;

        public MainViewHolder(View itemView) {
            super(itemView);
            this.img_thumb = itemView.findViewById(R.id.img_thumb);
            this.txt_categories = itemView.findViewById(R.id.txt_categories);
            this.relative_layout = itemView.findViewById(R.id.relative_layout);
            this.card = itemView.findViewById(R.id.card);

        }
    }

    public class GoogleMyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set when
         * ad_view is looked up.
         */
        public UnifiedNativeAdView adView = itemView.findViewById(R.id.ad_view);

        public GoogleMyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
