package valentine.love.photo.frame.editor.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the privacy policy page (Utils.Privacy) in another app.
 */
public class Privacy_Policy {
    public static void Privacy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.Privacy)));
    }
}
