/*
 * Checks whether a newer version of the app is published, using AppUpdaterUtils. If one is, it
 * shows an update dialog with the given logo. The dialog has three buttons, wired to
 * PlayStoreClickListener, MarketClickListener and DismissClickListener.
 */
package valentine.love.photo.frame.editor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.ImageView;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import valentine.love.photo.frame.editor.R;

public class App_Update extends Activity {

    /**
     * ctx hosts the dialog and is handed to both store listeners; Logo is a drawable resource id
     * placed in update_logo. The check is asynchronous, so the method returns before any dialog
     * appears.
     */
    public static void UpdateApp(Activity ctx , int Logo){
        AppUpdaterUtils appUpdater = new AppUpdaterUtils(ctx);
        appUpdater.setUpdateListener(new AppUpdaterUtils.UpdateListener() {
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                // Shows the update dialog only when a newer version is available.
                if (isUpdateAvailable) {
                    Dialog dialog = new Dialog(ctx);
                    dialog.setContentView(R.layout.dialog_update);
                    ((ImageView) dialog.findViewById(R.id.update_logo)).setImageResource(Logo);
                    dialog.findViewById(R.id.btn_update).setOnClickListener(new PlayStoreClickListener(ctx));
                    dialog.findViewById(R.id.btn_store).setOnClickListener(new MarketClickListener(ctx));
                    dialog.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(dialog));
                    dialog.show();
                }
            }

            public void onFailed(AppUpdaterError error) {
                // A failed check is only logged, and no dialog is shown.
                Log.e("App_Update", "" + error);
            }
        });
        // The listener is set before start so that the result callback is received.
        appUpdater.start();
    }
}
