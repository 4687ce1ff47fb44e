/*
 * Handles a tap on a style thumbnail. It starts loading the row's thumb as a 300x300 Drawable,
 * which is then added as a sticker to EditActivity_1's sticker_view. It then either closes the
 * picker or shows an interstitial first. When online with ads enabled, it compares the seconds
 * since the last closed ad, stored under "mytime", with Utils.Time_interval. Once that interval
 * has passed, it shows a non-cancelable dialog, loads an ad and passes both to StyleAdListener,
 * which finishes the activity. When offline, it only shows a toast.
 */
package valentine.love.photo.frame.editor.LoveFrame.Sticker.Adpter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.util.concurrent.TimeUnit;

import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Utils;

public class StyleItemClickListener implements View.OnClickListener {
    final StyleAdpter adapter;
    final int position;

    public StyleItemClickListener(StyleAdpter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {


        // The row's thumb string becomes a Uri, so the same source shown in the row is loaded
        // again for the sticker.
        final Uri imageUri = Uri.parse(adapter.service_list.get(position).thumb);


        // The 300x300 load runs apart from any view and from the picker's lifecycle, so finishing
        // the picker does not cancel it; the sticker is added in the callback. The online and ad
        // checks below run before the image arrives.
        Glide.with(StyleAdpter.context.getApplicationContext())
                .asDrawable()
                .load(imageUri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false leaves failure handling to Glide's default path, and no
                        // sticker is added.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EditActivity_1.sticker_view.addSticker(new DrawableSticker(resource));
                        EditActivity_1.sticker_view.constrained = true;
                        // postInvalidate queues a redraw of the sticker view on its UI thread, and
                        // returning false lets Glide also complete the submitted target.
                        EditActivity_1.sticker_view.postInvalidate();


                        return false;
                    }
                }).submit(300, 300);

        if (Glob.isOnline(StyleAdpter.context)) {

            if (Utils.ADShow) {

                int timeStemp = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                // Seconds since the last ad closed. With 1000 stored and a current value of 1090,
                // finalTime is 90, so an ad is requested only if Time_interval is 90 or less.
                int finalTime = timeStemp - adapter.sfun.getTimeVar("mytime");

                Log.e("finalTime", "" + finalTime);

                if (finalTime >= Utils.Time_interval) {
                    final Dialog dialog = new Dialog(StyleAdpter.context);
                    View dialoglay = LayoutInflater.from(StyleAdpter.context).inflate(R.layout.dialog_ad, null);
                    dialog.setContentView(dialoglay);
                    // The dialog cannot be cancelled, so back presses leave it up until
                    // StyleAdListener dismisses it on load success or failure.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    InterstitialAd interstitialAd = new InterstitialAd(StyleAdpter.context);
                    interstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new StyleAdListener(this, dialog, interstitialAd));
                } else {
                    ((Activity) StyleAdpter.context).finish();
                }

            } else {
                ((Activity) StyleAdpter.context).finish();
            }

        } else {
            // The sticker load was already submitted above, so the sticker can still be added even
            // though the picker stays open.
            Toast.makeText(StyleAdpter.context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

        }
    }
}
