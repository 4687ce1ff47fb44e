package valentine.love.photo.frame.editor.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MarketClickListener implements View.OnClickListener {

    public final Activity ctx;


    public MarketClickListener(Activity ctx1) {
        this.ctx = ctx1;
    }

    @Override
    public void onClick(View v) {
        // Opens this app's own store page through the market scheme. It throws
        // ActivityNotFoundException when nothing handles that URI.
        this.ctx.startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + this.ctx.getPackageName())));
    }
}
