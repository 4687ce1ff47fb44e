/*
 * Receives broadcasts and only writes a fixed error-level log line. The context and intent are
 * ignored.
 */
package valentine.love.photo.frame.editor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CallBootReceiver extends BroadcastReceiver {

    public CallBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("mirela mirela", "aaaaaaaa");
    }
}
