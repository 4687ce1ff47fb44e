/*
 * Shows a feedback dialog that asks for a free-text comment. A text watcher recolours the submit
 * label to match whether the field is empty, and the submit click either warns about an empty
 * comment or thanks the user and closes. The views are looked up in onCreate, which runs when the
 * dialog is first shown, so the public fields stay null until then.
 */
package valentine.love.photo.frame.editor.Splesh;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import valentine.love.photo.frame.editor.R;

public class PlayRateDialog extends Dialog {

    public TextView txt_notnow;
    public TextView txt_submit;
    public EditText edit_views;

    public PlayRateDialog(Context context) {
        super(context);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_feedback);
        this.txt_notnow = findViewById(R.id.txt_notnow);
        this.txt_submit = findViewById(R.id.txt_submit);
        this.edit_views = findViewById(R.id.edit_views);
        this.edit_views.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the length is checked: empty text gives black, and any character, even a
                // space, gives colorHower; deleting back to nothing returns it to black.
                if (charSequence.length() == 0) {
                    PlayRateDialog.this.txt_submit.setTextColor(PlayRateDialog.this.getContext().getResources().getColor(R.color.black));
                    return;
                }
                PlayRateDialog.this.txt_submit.setTextColor(PlayRateDialog.this.getContext().getResources().getColor(R.color.colorHower));
            }
        });
        this.txt_notnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayRateDialog.this.dismiss();
            }
        });
        this.txt_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no text, the click shows a toast and returns, leaving the dialog open so
                // the user can still type.
                if (PlayRateDialog.this.edit_views.getText().length() == 0) {
                    Toast.makeText(PlayRateDialog.this.getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed comment is not read past its length; the click only shows a toast and
                // closes the dialog.
                Toast.makeText(PlayRateDialog.this.getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                PlayRateDialog.this.dismiss();
            }
        });
    }
}
