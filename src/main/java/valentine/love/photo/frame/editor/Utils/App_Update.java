package valentine.love.photo.frame.editor.Utils;

import android.app.Activity;

import com.github.javiersantos.appupdater.AppUpdaterUtils;

public class App_Update extends Activity {

    /**
     * Builds an AppUpdaterUtils for ctx and starts its check.
     */
    public static void UpdateApp(Activity ctx , int Logo){
        AppUpdaterUtils appUpdater = new AppUpdaterUtils(ctx);
        appUpdater.setUpdateListener(new AppUpdaterUtils.UpdateListener() {

        });
        appUpdater.start();
    }
}
