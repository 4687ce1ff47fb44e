/*
 * Loads cached ad unit ids and an ad interval from the "AdLoad" preferences into static Utils
 * fields. When online, it also reads fresh values once from a Firebase Realtime Database node and
 * caches them back. Two countdown timers, each ticking every 10 ms, then hand off through shared
 * flags. The first waits for Utils.LoadingAllData or a splash id, then starts loading the splash
 * interstitial. The second waits for adloaded, which is set by a load success, a load failure or a
 * 10 second fallback, then shows the ad or opens MainActivity; closing the ad opens MainActivity
 * too.
 */
package valentine.love.photo.frame.editor.Splesh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.Utils;

public class SpleshActivity extends AppCompatActivity {


    /**
     * Created by the first timer and stays null until then; the show timer checks both null and
     * isLoaded before showing.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * True means "stop waiting", not "ad ready": load success, load failure and the 10 second
     * fallback all set it, so the show timer still checks isLoaded.
     */
    public boolean adloaded = false;

    /**
     * The "AdLoad" file holds the ad values cached by the Firebase callback, so they can be reused
     * offline or before a fetch returns.
     */
    public SharedPreferences pref1;
    public SharedPreferences.Editor editor1;
    public SharedPreferences applicationpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order has
        // to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.start_page);

        this.pref1 = getSharedPreferences("AdLoad", MODE_PRIVATE);
        this.editor1 = this.pref1.edit();

        this.applicationpreferences = PreferenceManager.getDefaultSharedPreferences(SpleshActivity.this);
        this.applicationpreferences.getBoolean("flag", false);


        // Defaults on a first run with nothing cached: 60 for the interval and empty strings for
        // every id.
        Utils.Time_interval = this.pref1.getInt("AdSecond", 60);

        Utils.id_google_native_small= this.pref1.getString("Google_native_Small", "");
        Utils.id_google_intrestial_all = this.pref1.getString("Intrestitial_All", "");
        Utils.id_google_intrestial_Splesh=this.pref1.getString("Intrestitial_Splash", "");
        Utils.id_google_adaptive_banner= this.pref1.getString("Google_banner", "");
        Utils.id_google_native_big = this.pref1.getString("Google_native_Big", "");

        Log.e("splashlog   "," aaaaa  "+Utils.id_google_adaptive_banner);
        Log.e("splashlog   "," aaaaa  "+Utils.id_google_native_small);
        Log.e("splashlog   "," aaaaa  "+Utils.id_google_intrestial_all);
        Log.e("splashlog   "," aaaaa  "+Utils.id_google_intrestial_all);
        Log.e("splashlog   "," aaaaa  "+Utils.id_google_native_big);
        Log.e("splashlog   "," aaaaa  "+Utils.id_google_intrestial_Splesh);
        Log.e("splashlog   "," aaaaa  "+Utils.Time_interval);

        // ADShow depends only on the all-screens interstitial id; for example, a first run with no
        // cache gives "" and so ADShow is false.
        if (Utils.id_google_intrestial_all.equals("")) {
            Utils.ADShow = false;
        } else {
            Utils.ADShow = true;
        }

//when offline, fall back to the stored ad values
        if (!Glob.isOnline(this)) {

            Utils.Time_interval = this.pref1.getInt("AdSecond", 60);
            Utils.id_google_native_small= this.pref1.getString("Google_native_Small", "");
            Utils.id_google_intrestial_all = this.pref1.getString("Intrestitial_All", "");
            Utils.id_google_intrestial_Splesh=this.pref1.getString("Intrestitial_Splash", "");
            Utils.id_google_adaptive_banner= this.pref1.getString("Google_banner", "");
            Utils.id_google_native_big = this.pref1.getString("Google_native_Big", "");

            if (Utils.id_google_intrestial_all.equals("")){
                Utils.ADShow=false;
            } else {
                Utils.ADShow=true;
            }

            // Offline there is no fetch to wait for, so the flag is set at once and the first
            // timer loads with the cached splash id.
            Utils.LoadingAllData=true;
        } else {

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Reads GoogleAds/0/Love_Photo_Frame/0 once; the callback arrives later on the main
            // thread, so both timers are usually already ticking with the cached values.
            FirebaseDatabase.getInstance().getReference().child("GoogleAds").child("0").child("Love_Photo_Frame")
                    .child("0")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        public void onDataChange(DataSnapshot snapshot) {
                            try {
                                JSONObject adSettings = new JSONObject((Map) snapshot.getValue());
                                // getInt and getString throw JSONException on a missing key.
                                // Values assigned before that key are kept, nothing is cached,
                                // and the catch below still sets LoadingAllData.
                                Utils.Time_interval = adSettings.getInt("AdSecond");

                                Utils.id_google_adaptive_banner = adSettings.getString("Google_banner");
                                Utils.id_google_native_big = adSettings.getString("Google_native_Big");
                                Utils.id_google_native_small  = adSettings.getString("Google_native_Small");
                                Utils.id_google_intrestial_all = adSettings.getString("Intrestitial_All");
                                Utils.id_google_intrestial_Splesh=adSettings.getString("Intrestitial_Splash");

                                // Set before the values are cached, so the first timer may load on
                                // its next tick with the fresh splash id.
                                Utils.LoadingAllData=true;

                                // The fetched values overwrite the cache so that later launches,
                                // including offline ones, start with them.
                                editor1.putInt("AdSecond", Utils.Time_interval);
                                editor1.putString("Google_native_Small", Utils.id_google_native_small);
                                editor1.putString("Intrestitial_All", Utils.id_google_intrestial_all);
                                editor1.putString("Intrestitial_Splash", Utils.id_google_intrestial_Splesh);
                                editor1.putString("Google_banner", Utils.id_google_adaptive_banner);
                                editor1.putString("Google_native_Big", Utils.id_google_native_big);



                                editor1.commit();editor1.apply();
                                // ADShow is recomputed from the fetched id, replacing the value
                                // derived from the cache in onCreate.
                                if (Utils.id_google_intrestial_all.equals("")){
                                    Utils.ADShow=false;
                                } else {
                                    Utils.ADShow=true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.LoadingAllData=true;
                            }
                        }

                        // On a cancelled read only LoadingAllData is set, so the first timer
                        // proceeds with the cached values, as offline.
                        public void onCancelled(DatabaseError databaseError) {
                            Utils.LoadingAllData=true;
                        }
                    });

        }

        // Both timers tick every 10 ms for up to 300000 ms (5 minutes). Each cancels itself once
        // its condition is met, and onDestroy cancels both.
        countDownTimerShowAd.start();
        // The show timer starts first but only acts after adloaded, which becomes true only after
        // this timer has created the ad.
        countDownTimerFistTime.start();
    }


    // Waits until the ad values are available, then loads the splash interstitial
    public CountDownTimer countDownTimerFistTime = new CountDownTimer(300000, 10) {
        // The load starts when data is ready or a cached splash id exists, so a returning user
        // does not wait for Firebase. For example, with a cached id "x" and a fetch still pending,
        // the ad loads with "x" on the first tick.
        @Override
        public void onTick(long millisUntilFinished) {


            if(Utils.LoadingAllData || !Utils.id_google_intrestial_Splesh.equals(""))
            {

                mInterstitialAd = new InterstitialAd(SpleshActivity.this);
                Log.e("uvs_ads_load",Utils.id_google_intrestial_Splesh);

                // If the splash id is empty, no ad can load, and the failure callback or the 10
                // second fallback still releases the show timer.
                mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_Splesh);
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                // Opens MainActivity once the ad is closed
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // Signals the show timer, which will find isLoaded true and show the ad.
                        adloaded = true;
                        Log.e("uvs_ads_load","onAdLoad: ");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // A failure also releases the show timer; it then sees isLoaded false and
                        // opens MainActivity without an ad.
                        adloaded = true;

                        Log.e("uvs_ads_load_fail", "onAdFailedToLoad: ");
                    }

                    @Override
                    public void onAdClosed() {

                        // Navigation after the ad is dismissed; the show timer has already
                        // cancelled itself, so this is the only start in that path.
                        Intent intent1 = new Intent(SpleshActivity.this, MainActivity.class);
                        startActivity(intent1);

                    }
                });
                // A fallback so the splash waits at most 10 s for a slow ad. If the ad is not
                // loaded by then, the show timer opens MainActivity and any later load is never
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adloaded = true;
                    }
                }, 10000);

                // Cancelling here ensures only one interstitial is created and loaded.
                countDownTimerFistTime.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    // Waits until the ad is loaded (or given up on), then shows it or moves on
    public CountDownTimer countDownTimerShowAd = new CountDownTimer(300000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

            if (adloaded) {

                Log.e("splashad......", "" + Utils.id_google_intrestial_Splesh);
                Lifecycle lifecycle = getLifecycle();


                // The ad is shown only while the activity is at least STARTED (visible); otherwise
                // MainActivity opens directly without an ad.
                boolean started = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);

                if (started) {
                    // Still not loaded here means a failure or the 10 s fallback fired first, so
                    // MainActivity opens without an ad.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                    } else {
                        Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                        startActivity(intent);


                    }
                } else {
                    Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                // Cancelling after the first decision prevents repeated shows or repeated
                // MainActivity starts on later ticks.
                countDownTimerShowAd.cancel();
            }


        }

        @Override
        public void onFinish() {
        }
    };

    // A splash that is closed neither keeps polling nor opens MainActivity afterwards.
    @Override
    protected void onDestroy() {
        countDownTimerFistTime.cancel();
        countDownTimerShowAd.cancel();
        super.onDestroy();
    }
}
