/*
 * Click handler that dismisses the dialog it was built with; App_Update attaches it to the close
 * button.
 */
package valentine.love.photo.frame.editor.Utils;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog updateDialog;

    public DismissClickListener(Dialog dialog) {
        this.updateDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.updateDialog.dismiss();
    }
}
