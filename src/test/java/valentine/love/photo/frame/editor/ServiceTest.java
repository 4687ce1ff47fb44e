/*
 * Starts CallReceivedService under Robolectric and checks that it returns START_STICKY for both a
 * normal and a null start intent, and that it creates the my_service notification channel. It then
 * resolves ACTION_BOOT_COMPLETED against the manifest and expects CallBootReceiver alone. Finally
 * it sends that broadcast and runs the main looper, so the receiver writes exactly one log line
 * under its tag.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import valentine.love.photo.frame.editor.service.CallBootReceiver;
import valentine.love.photo.frame.editor.service.CallReceivedService;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /** The started service makes its channel and is sticky; the manifest's boot receiver gets BOOT_COMPLETED and logs. */
    @Test
    public void serviceChannelStickyAndBootReceiverLogs() {
        Env.setOnline(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, CallReceivedService.class).putExtra("number", "5550100");
        CallReceivedService service = Robolectric.buildService(CallReceivedService.class, start).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
        // A null intent is what the system passes when it restarts a sticky service, so
        // onStartCommand has to accept it and still return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("My Background Service", nm.getNotificationChannel("my_service").getName().toString());

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // queryBroadcastReceivers reads the manifest declarations, so this proves the receiver is
        // declared there for BOOT_COMPLETED, apart from any receiver registered at runtime.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, found.size());
        assertEquals(CallBootReceiver.class.getName(), found.get(0).activityInfo.name);
        assertTrue(shadowOf(app).getReceiversForIntent(boot).get(0) instanceof CallBootReceiver);
        app.sendBroadcast(boot);
        // Broadcasts are delivered on the main looper, so it must be idled before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("mirela mirela").size());
    }
}
