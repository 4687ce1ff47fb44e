/*
 * Home screen that loads ad settings and routes the user to the frame categories and saved
 * creations. Online, firebase() reads the settings once from Firebase Realtime Database into
 * static Utils fields and saves them in the "AdLoad" preferences. Offline, onCreate restores them
 * from those preferences and shows a dialog that a NetworkChangeReceiver closes once a connection
 * returns, fetching the settings again. The start and creation buttons check storage permission,
 * then connectivity, then whether Utils.Time_interval seconds have passed since the last
 * interstitial closed before showing another. The big native ad loads once the countdown timer
 * sees a non-empty id, and the loaded ad is kept in the shared Utils.GoogleNativeBig.
 */
package valentine.love.photo.frame.editor.Splesh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import valentine.love.photo.frame.editor.LoveFrame.CategoriesActivity;
import valentine.love.photo.frame.editor.LoveFrame.Creation.MainCreationActivity;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.App_Update;
import valentine.love.photo.frame.editor.Utils.Privacy_Policy;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

/**
 * Implements the popup menu listener so onMenuItemClick handles the items from main_menu opened by
 * the img_menu button.
 */
public class MainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    LinearLayout start, creation, rate;
    /**
     * Holds the result of the latest checkStoragePermission call; it is rewritten on each check
     * rather than kept as a lasting grant.
     */
    boolean permision = false;
    /**
     * Stores "mytime", the epoch second at which the last interstitial closed; the start and
     * creation taps subtract it from the current second to decide if an ad is due.
     */
    SFun sfun;
    /**
     * Preferences file "AdLoad" keeps the last fetched ad settings so a start without network
     * still has ad ids and an interval.
     */
    SharedPreferences pref1;
    /**
     * Created once in onCreate and reused by firebase(), so firebase() must not run before
     * onCreate has set it.
     */
    SharedPreferences.Editor editor1;
    /**
     * Frame that hosts the big native ad; loadNativeAd clears it and fills it.
     */
    FrameLayout ads;

    FirebaseAnalytics mFirebaseAnalytics;

    // Polls until the big native ad id is known, then loads the ad once
    CountDownTimer countDownTimerFistTime = new CountDownTimer(300000, 10) {
        // Ticks every 10 ms for up to 300000 ms (five minutes). The first tick that sees a
        // non-empty id loads the ad and cancels the timer, so each start of the timer loads at
        // most once. If no id arrives in time, onFinish does nothing and no ad loads until the
        // timer is started again. onPause cancels it and onResume starts it again.
        public void onTick(long millisUntilFinished) {
            Log.e("alex..", "onTick: " + Utils.id_google_native_big);
            // An empty id means the settings are neither fetched nor cached yet. The field must be
            // non-null here, because equals is called on it.
            if (!Utils.id_google_native_big.equals("")) {
                loadNativeAd(MainActivity.this, MainActivity.this, ads);
                countDownTimerFistTime.cancel();
            }
        }

        public void onFinish() {

        }
    };

    /**
     * Shows the big native ad in adFrameLayout. With no cached ad it starts a request whose
     * listeners fill the frame later. With a cached ad it inflates a new google_native view and
     * binds the same ad to it. The first argument inflates and binds views; the second is only the
     * context of the AdLoader. The method is static so the listener classes can call it again.
     */
    static void loadNativeAd(MainActivity bigNativeMainActivity, Activity splashScreenActivity, FrameLayout adFrameLayout) {
        // Clears the frame first, so an old ad view does not stay shown while a new request is in
        // flight.
        adFrameLayout.removeAllViews();
        Log.e("loding_Ads", "share" + Utils.id_google_native_big);

        // The cache is shared across instances and is reset to null by NativeAdListener on a click
        // or a failed load, which forces a new request here.
        if (Utils.GoogleNativeBig == null) {
            AdLoader adLoader = new AdLoader.Builder(splashScreenActivity, Utils.id_google_native_big)
                    .forUnifiedNativeAd(new NativeAdLoadedListener(bigNativeMainActivity, adFrameLayout))
                    .withAdListener(new NativeAdListener(bigNativeMainActivity, splashScreenActivity, adFrameLayout))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("Alex.....", "Already Show...");

            // Inflated with no parent because it is added to the frame by hand below.
            View adView = bigNativeMainActivity.getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);

            bigNativeMainActivity.populateUnifiedNativeAdView(Utils.GoogleNativeBig, unifiedNativeAdView);

            adFrameLayout.removeAllViews();
            adFrameLayout.addView(adView);
        }
    }

    /**
     * Asks PackageManager about this package and returns true only when both read and write
     * storage are granted, so one missing grant is enough to fail. The result is also written to
     * main.permision.
     */
    private static boolean checkStoragePermission(MainActivity main) {
        PackageManager pm = main.getPackageManager();
        int writePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, main.getPackageName());
        int readPermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, main.getPackageName());

        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            main.permision = true;
        } else {
            main.permision = false;
        }
        return main.permision;
    }

    /**
     * Reads the ad settings node once (GoogleAds/0/Love_Photo_Frame/0), with no lasting listener.
     * The callback runs later on its own, so until it arrives Utils keeps the values it had
     * before, such as those restored offline or fetched earlier.
     */
    public void firebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseDatabase.getInstance().getReference()
                .child("GoogleAds")
                .child("0")
                .child("Love_Photo_Frame")
                .child("0")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        try {
                            // Each getInt and getString throws JSONException when its key is
                            // missing. Fields read before that key stay updated and the rest keep
                            // their old values. For example, if only "Google_native_Big" is
                            // missing, Time_interval, the banner id and the other values read
                            // before it change, while the native ids, the interstitial ids,
                            // LoadingAllData and the preferences do not.
                            JSONObject adSettings = new JSONObject((Map<String, Object>) dataSnapshot.getValue());
                            Utils.Time_interval = adSettings.getInt("AdSecond");
                            Utils.id_google_adaptive_banner = adSettings.getString("Google_banner");
                            Utils.id_google_native_big = adSettings.getString("Google_native_Big");
                            Utils.id_google_native_small = adSettings.getString("Google_native_Small");
                            Utils.id_google_intrestial_all = adSettings.getString("Intrestitial_All");
                            Utils.id_google_intrestial_Splesh = adSettings.getString("Intrestitial_Splash");

                            // Set only after all six values were read, so it marks a complete set
                            // of settings.
                            Utils.LoadingAllData = true;

                            // Saves the values just fetched, so the offline branch of onCreate can
                            // restore them on a later start.
                            editor1.putInt("AdSecond", Utils.Time_interval);
                            editor1.putString("Google_native_Small", Utils.id_google_native_small);
                            editor1.putString("Intrestitial_All", Utils.id_google_intrestial_all);
                            editor1.putString("Intrestitial_Splash", Utils.id_google_intrestial_Splesh);
                            editor1.putString("Google_banner", Utils.id_google_adaptive_banner);
                            editor1.putString("Google_native_Big", Utils.id_google_native_big);
                            editor1.commit();
                            editor1.apply();

                            // An empty interstitial id turns off every interstitial on this
                            // screen. The start, creation and back handlers all check ADShow
                            // first.
                            if (Utils.id_google_intrestial_all.equals("")) {
                                Utils.ADShow = false;
                            } else {
                                Utils.ADShow = true;
                            }
                            Log.e("uuuuu", Utils.ADShow + "");
                            Log.e("uuuuu", Utils.Time_interval + "");
                            Log.e("jane doe   ", "   " + Utils.id_google_adaptive_banner);
                            Log.e("jane doe   ", "   " + Utils.id_google_native_small);
                            Log.e("jane doe   ", "   " + Utils.id_google_intrestial_all);
                            Log.e("jane doe   ", "   " + Utils.id_google_intrestial_all);
                            Log.e("jane doe   ", "   " + Utils.id_google_native_big);
                            Log.e("jane doe   ", "   " + Utils.Time_interval);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    // A cancelled read is ignored, so Utils and the saved preferences keep their
                    // previous values.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Static and shared. Each onlinechecking call replaces it with a new dialog, and the receiver
     * dismisses whichever one is current.
     */
    static Dialog internetDialog;
    /**
     * Null until onlinechecking registers one while offline; onDestroy unregisters it only when it
     * is set.
     */
    NetworkChangeReceiver networkChangeReceiver;

    /**
     * Online with ads on, it shows a loading dialog, loads an interstitial and opens ExitActivity
     * after the ad closes or fails to load. Unlike the buttons it ignores Time_interval, so every
     * back press may show an ad. Offline it shows the internet dialog and does not exit.
     */
    @Override
    public void onBackPressed() {

        if (Glob.isOnline(this)) {
            if (Utils.ADShow) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_ad, null));
                dialog.setCancelable(false);
                dialog.show();
                // Set after show, on the window the dialog now has, so the layout draws without
                // the default background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        // Records the close time, so the interval on the start and creation
                        // buttons counts from this ad.
                        int secMin_finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        sfun.setTimeVar("mytime", secMin_finalTime);
                        Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                        startActivity(intent);
                    }

                    public void onAdLoaded() {
                        Log.e("aaaa", "onAdLoaded: ");
                        dialog.dismiss();
                        // The ad is shown only while the activity is at least started. If it loads
                        // while the screen is stopped, the dialog is still dismissed but nothing
                        // is shown and ExitActivity is not opened.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        dialog.dismiss();
                        Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                startActivity(intent);
            }
        } else {
            MainActivity.this.onlinechecking(MainActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sfun = new SFun(this);
        pref1 = getSharedPreferences("AdLoad",
                MODE_PRIVATE);
        editor1 = pref1.edit();

        // Seeds "mytime" with 60, an epoch second far in the past. The first tap then computes an
        // elapsed time of nearly the whole epoch in seconds, which passes any interval, so the
        // first tap with ads on shows an interstitial.
        sfun.setTimeVar("mytime", 60);
        ads = findViewById(R.id.ads);

        // The online branch fetches fresh settings. The offline branch restores the cached ones
        // and opens the internet dialog.
        if (Glob.isOnline(this)) {
            firebase();
            App_Update.UpdateApp(this, R.drawable.logo_128);
        } else {
            // Defaults when nothing is cached: an interval of 60 seconds and empty ids. Empty ids
            // keep ADShow false and keep the native timer from loading.
            Utils.Time_interval = pref1.getInt("AdSecond", 60);
            Utils.id_google_native_small = pref1.getString("Google_native_Small", "");
            Utils.id_google_intrestial_all = pref1.getString("Intrestitial_All", "");
            Utils.id_google_intrestial_Splesh = pref1.getString("Intrestitial_Splash", "");
            Utils.id_google_adaptive_banner = pref1.getString("Google_banner", "");
            Utils.id_google_native_big = pref1.getString("Google_native_Big", "");
            Log.e("dataff   ", "   " + Utils.id_google_adaptive_banner);
            Log.e("dataff   ", "   " + Utils.id_google_native_small);
            Log.e("dataff   ", "   " + Utils.id_google_intrestial_all);
            Log.e("dataff   ", "   " + Utils.id_google_intrestial_all);
            Log.e("dataff   ", "   " + Utils.id_google_native_big);
            Log.e("dataff   ", "   " + Utils.Time_interval);

            if (Utils.id_google_intrestial_all.equals("")) {
                Utils.ADShow = false;
            } else {
                Utils.ADShow = true;
            }
            // Set even when the restored ids are empty, so the flag marks that a settings pass is
            // done, not that ads exist.
            Utils.LoadingAllData = true;

            onlinechecking(this);
        }

        start = findViewById(R.id.la_start);
        creation = findViewById(R.id.creation1);
        rate = findViewById(R.id.rate);


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without both storage grants the tap only asks for permission. The grant callback
                // does nothing, so the user must tap again afterwards.
                if (!checkStoragePermission(MainActivity.this)) {
                    permissionManage();
                } else {

                    if (Glob.isOnline(MainActivity.this)) {
                        if (Utils.ADShow) {
                            // Casts the current epoch seconds to int and subtracts the stored
                            // close time. With Time_interval 60 and the last close at second T, a
                            // tap at T+45 gives 45 and goes straight on, while a tap at T+75 gives
                            // 75 and shows an interstitial first.
                            int secMin_finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int finalTime = secMin_finalTime - sfun.getTimeVar("mytime");
                            Log.e("finalTime", "" + finalTime);
                            // Only this branch loads an ad. The others navigate at once, while
                            // still logging the same analytics event.
                            if (finalTime >= Utils.Time_interval) {
                                final Dialog dialog = new Dialog(MainActivity.this);
                                dialog.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_ad, null));
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                final InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity.this);
                                mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                mInterstitialAd.setAdListener(new AdListener() {
                                    public void onAdClosed() {
                                        int secMin_finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        sfun.setTimeVar("mytime", secMin_finalTime);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("MainActivity", "start");
                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                        Intent i = new Intent(MainActivity.this, CategoriesActivity.class);
                                        // CLEAR_TOP with SINGLE_TOP brings an existing
                                        // CategoriesActivity to the front, closing the screens
                                        // above it, instead of stacking a second copy.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        i.putExtra("pos", 2);
                                        startActivity(i);
                                    }

                                    public void onAdLoaded() {
                                        dialog.dismiss();
                                        // Same rule as on back press: if the screen is no longer
                                        // started when the ad loads, nothing is shown and no
                                        // navigation follows.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            mInterstitialAd.show();
                                        }

                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        // On failure the user still reaches the categories, but
                                        // "mytime" is not updated, so the next tap tries an ad
                                        // again.
                                        dialog.dismiss();

                                        Bundle bundle = new Bundle();
                                        bundle.putString("MainActivity", "start");
                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                        Intent i = new Intent(MainActivity.this, CategoriesActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        i.putExtra("pos", 2);
                                        startActivity(i);
                                    }
                                });
                            } else {

                                Bundle bundle = new Bundle();
                                bundle.putString("MainActivity", "start");
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                Intent i = new Intent(MainActivity.this, CategoriesActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                i.putExtra("pos", 2);
                                startActivity(i);
                            }
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("MainActivity", "start");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                            Intent i = new Intent(MainActivity.this, CategoriesActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            i.putExtra("pos", 2);
                            startActivity(i);
                        }
                    } else {
                        // Offline, both buttons block navigation entirely, even when no ad would
                        // be due.
                        Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Follows the same permission, connectivity and interval steps as start, but logs
        // "creation" and opens MainCreationActivity without the "pos" extra.
        creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!checkStoragePermission(MainActivity.this)) {
                    permissionManage();
                } else {

                    if (Glob.isOnline(MainActivity.this)) {
                        if (Utils.ADShow) {
                            int secMin_finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int finalTime = secMin_finalTime - sfun.getTimeVar("mytime");
                            Log.e("finalTime", "" + finalTime);
                            if (finalTime >= Utils.Time_interval) {
                                final Dialog dialog = new Dialog(MainActivity.this);
                                dialog.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_ad, null));
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                final InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity.this);
                                mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                mInterstitialAd.setAdListener(new AdListener() {
                                    public void onAdClosed() {
                                        int secMin_finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        sfun.setTimeVar("mytime", secMin_finalTime);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("MainActivity", "creation");
                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                        Intent i = new Intent(MainActivity.this, MainCreationActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);
                                    }

                                    public void onAdLoaded() {
                                        dialog.dismiss();
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            mInterstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        dialog.dismiss();

                                        Bundle bundle = new Bundle();
                                        bundle.putString("MainActivity", "creation");
                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                        Intent i = new Intent(MainActivity.this, MainCreationActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);
                                    }
                                });
                            } else {

                                Bundle bundle = new Bundle();
                                bundle.putString("MainActivity", "creation");
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                Intent i = new Intent(MainActivity.this, MainCreationActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                            }
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("MainActivity", "creation");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                            Intent i = new Intent(MainActivity.this, MainCreationActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(i);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog rd = new RateDialog(MainActivity.this);
                rd.show();
            }
        });

        findViewById(R.id.img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, v);
                popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(MainActivity.this);
                popup.show();
            }
        });

    }

    /**
     * Returns true for privacy and share. Rate shows its dialog but returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.privacy) {
            Privacy_Policy.Privacy(this);
            return true;
        } else if (id == R.id.rate) {
            RateDialog rd = new RateDialog(this);
            rd.show();
            return false;
        } else if (id == R.id.share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String shareMessage = "\nLet me recommend you this application\n\n";
            // The shared text carries the store listing link built from this app's package id.
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "valentine.love.photo.frame.editor" + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));

            return true;
        }
        return false;
    }


    /**
     * Starts the polling timer on every resume. On return, loadNativeAd binds the cached ad again
     * instead of making a new request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        countDownTimerFistTime.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not in front. This also cancels a restart made by the
        // receiver.
        countDownTimerFistTime.cancel();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onlinechecking registered a receiver, since unregistering one that
        // was never registered throws.
        if (networkChangeReceiver != null) unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    /**
     * Builds a new no-title, non-cancelable internet dialog on each call. It registers the
     * connectivity receiver and shows the dialog only when offline. Its image button closes it
     * only once a connection exists, and any failure while building is logged and skipped.
     */
    public void onlinechecking(final Activity act) {

        try {

            internetDialog = new Dialog(act, R.style.UserDialog);
            internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            internetDialog.setCancelable(false);
            internetDialog.setContentView(R.layout.dialog_internet);
            if (!Glob.isOnline(act)) {

                try {
                    // Listens for Wi-Fi state and connectivity broadcasts. A failed registration
                    // is ignored, which leaves only the button to close the dialog. The previous
                    // receiver, if any, is unregistered first; onDestroy unregisters the last.
                    if (networkChangeReceiver != null) act.unregisterReceiver(networkChangeReceiver);
                    networkChangeReceiver = new NetworkChangeReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    act.registerReceiver(networkChangeReceiver, intentFilter);
                } catch (Exception e) {

                }
            }

            ImageView img_views = internetDialog.findViewById(R.id.img_views);
            img_views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Glob.isOnline(act)) {
                        Toast.makeText(act, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        internetDialog.dismiss();
                    }

                }
            });
            // Checks connectivity again, so a connection that came back while the dialog was built
            // leaves it hidden.
            if (!Glob.isOnline(act)) {
                internetDialog.show();
            }

            // Runs whether or not the dialog was shown, so a later show already has the
            // transparent background.
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
            Log.e("sam", "Error" + e.getMessage());
        }
    }

    /**
     * Inner, not static, so it can call firebase() and restart the timer of the activity that
     * registered it.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstChange = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            try {
                if (firstChange) {
                    firstChange = false;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Either network type being available is not enough; Glob.isOnline must also pass
                // before the dialog closes.
                if (wifiNetwork.isAvailable() || mobileNetwork.isAvailable()) {
                    if (Glob.isOnline(context)) {

                        // Dismisses the static dialog, which is the latest one built by
                        // onlinechecking.
                        internetDialog.dismiss();

                        // Fetches the settings again, since an offline start ran on cached or
                        // default values.
                        firebase();

                        // Restarts polling so that a native id arriving from the new fetch loads
                        // the ad.
                        countDownTimerFistTime.start();
                    }
                }
            } catch (Exception e) {
                Log.e("sam", "Error" + e.getMessage());
            }
        }
    }


    /**
     * Asks for read and write storage through the permissions library, which shows its rationale
     * and settings dialogs with these titles when needed. Nothing runs after a grant.
     */
    public void permissionManage() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");

        Permissions.check(this/*context*/, permissions, "Please provide location permission so that you can ...", options, new PermissionHandler() {
            @Override
            public void onGranted() {
            }
        });

    }

    /**
     * Connects a native ad's assets to the views in the google_native layout. A missing icon is
     * hidden with GONE, which frees its space. A missing price or store uses INVISIBLE, which
     * keeps the layout's spacing.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);

        // Non-null whenever the layout contains ad_media, because setMediaView ran on the line
        // above.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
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

        // Called after all asset views are bound, so the ad is registered with the view that now
        // shows its assets.
        adView.setNativeAd(nativeAd);
    }
}
