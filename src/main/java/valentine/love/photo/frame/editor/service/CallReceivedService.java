/*
 * A started background service that refuses binding and asks the system to restart it after it is
 * killed. On Android O and later, creation and every start command both register a notification
 * channel. A start command also logs when its intent carries a "number" extra.
 */
package valentine.love.photo.frame.editor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class CallReceivedService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startServiceOreoCondition();
        Log.e("TAG CallReceivedService", "CallReceivedService:: onCreate: ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("TAG CallReceivedService", "CallReceivedService:: onStart: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("TAG CallReceivedService", "CallReceivedService:: onStartCommand: ");
        // This runs on every start. Creating a channel with an ID that already exists does not add
        // a duplicate, so repeated calls are harmless.
        startServiceOreoCondition();
        // The null check is needed because a sticky restart can deliver a null intent.
        if (intent != null) {
            if (intent.hasExtra("number")) {
                Log.e("TAG CallReceivedService", "CallReceivedService:: onStartCommand: intent != NULL");
            }
        }
        // The system restarts the service after killing it, possibly with a null intent.
        return START_STICKY;

    }

    /**
     * The version check is required because NotificationChannel exists only from API 26 (O). The
     * channel uses default importance.
     */
    public final void startServiceOreoCondition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_service";
            String channelName = "My Background Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
        }
    }

}
