// Stand-in for the update checker library's AppUpdaterUtils (not served here). An app store is
// not rebuilt: it asks the stub server (system property love.server) for the latest version of
// this package, GET <love.server>/store/apps/<package>.json answering {"latestVersion":"1.1"},
// and compares it with the installed versionName.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads one JSON answer on a worker thread, compares its latestVersion with the installed
 * versionName and reports the result on the main looper; unlike the library, the update source
 * cannot be chosen.
 */
public class AppUpdaterUtils {

    private final Context context;
    private UpdateListener updateListener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Checks on a background thread and answers on the main looper.
     */
    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = System.getProperty("love.server", "http://127.0.0.1:8089") + "/store/apps/" + context.getPackageName() + ".json";
        new Thread(new Runnable() {
            public void run() {
                AppUpdaterError error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    final Update update = new Update(new JSONObject(body.toString("UTF-8")).getString("latestVersion"));
                    String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    final boolean newer = compareVersions(update.getLatestVersion(), installed) > 0;
                    main.post(new Runnable() {
                        public void run() {
                            updateListener.onSuccess(update, newer);
                        }
                    });
                    return;
                } catch (IOException e) {
                    error = AppUpdaterError.NETWORK_NOT_AVAILABLE;
                } catch (Exception e) {
                    error = AppUpdaterError.JSON_ERROR;
                }
                final AppUpdaterError failure = error;
                main.post(new Runnable() {
                    public void run() {
                        updateListener.onFailed(failure);
                    }
                });
            }
        }).start();
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0:
     * "1.10" > "1.9", "1.1" == "1.1.0".
     */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public interface UpdateListener {

        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }
}
