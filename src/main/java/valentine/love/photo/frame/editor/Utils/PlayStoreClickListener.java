/*
 * Opens the link held in Glob.App_Update_link in whatever app handles it. It tries first with
 * flags that open the link as a separate task kept out of history. If no activity is found, it
 * retries the same link with a plain view intent.
 */
package valentine.love.photo.frame.editor.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import valentine.love.photo.frame.editor.Splesh.Glob;

public final class PlayStoreClickListener implements View.OnClickListener {
    public final Activity ctx;

    public PlayStoreClickListener(Activity ctx1) {
        this.ctx = ctx1;
    }

    @Override
    public void onClick(View v) {
        // Concatenating with "" turns a null link into the text "null" instead of throwing a
        // NullPointerException.
        Uri uri = Uri.parse("" + Glob.App_Update_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.ctx.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The retry uses the same link without the extra flags; an exception thrown here is
            // not caught.
            this.ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("" + Glob.App_Update_link)));
        }
    }
}
