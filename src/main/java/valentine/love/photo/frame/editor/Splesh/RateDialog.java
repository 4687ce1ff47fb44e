/*
 * Shows a five-star rating prompt whose outcome depends on which star was tapped last. Each star
 * listener fills the stars up to itself, styles the action button and sets fiveStar, which is the
 * only state shared with the button's click handler. On click, five stars open the app's store
 * listing and save RateAllow as true in the "RatingApps" preferences. Any other choice, including
 * none, saves RateAllow_count as 0 and opens PlayRateDialog for written feedback. Both paths then
 * dismiss this dialog, and the close icon dismisses it without saving anything.
 */
package valentine.love.photo.frame.editor.Splesh;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import valentine.love.photo.frame.editor.R;

public class RateDialog extends Dialog {
    public Button btn_yes;
    public ImageView close_rate;
    /**
     * This is true only after star_5 is tapped, and stars 1 to 4 set it back to false. Starting
     * false means pressing the button before choosing a star takes the feedback path.
     */
    public boolean fiveStar = false;
    public ImageView img_icon;
    public LinearLayout linear_bb;
    public ImageView star_1;
    public ImageView star_2;
    public ImageView star_3;
    public ImageView star_4;
    public ImageView star_5;
    public TextView txt_views;

    public RateDialog(Context context) {
        super(context);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_rate);
        this.txt_views = findViewById(R.id.txt_views);
        this.btn_yes = findViewById(R.id.btn_yes);
        this.img_icon = findViewById(R.id.img_icon);
        this.linear_bb = findViewById(R.id.linear_bb);
        this.close_rate = findViewById(R.id.close_rate);
        this.star_1 = findViewById(R.id.star_1);
        this.star_2 = findViewById(R.id.star_2);
        this.star_3 = findViewById(R.id.star_3);
        this.star_4 = findViewById(R.id.star_4);
        this.star_5 = findViewById(R.id.star_5);
        this.close_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.dismiss();
            }
        });
        this.btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The branch is chosen by the last star tapped, not by how many times or in what
                // order stars were tapped; for example, tapping 5 then 2 leads to feedback.
                if (RateDialog.this.fiveStar) {
                    // The market scheme targets an installed store app. The package name comes
                    // from the context, so the link follows whatever id the app is installed
                    // under.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RateDialog.this.getContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        RateDialog.this.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no activity handles the market scheme, this opens the store's web
                        // page for the same package in a browser.
                        RateDialog.this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + RateDialog.this.getContext().getPackageName())));
                    }
                    // The flag is written whether the store was opened by the market link or by
                    // the web fallback.
                    SharedPreferences.Editor edit = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("RateAllow", true);
                    edit.apply();
                    edit.commit();
                } else {
                    // Both branches use the same "RatingApps" preferences file, but this one
                    // writes the count key instead of the boolean.
                    SharedPreferences.Editor edit = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    edit.putInt("RateAllow_count", 0);
                    edit.apply();
                    edit.commit();
                    // The feedback dialog is built on the same context and shown before this
                    // dialog is dismissed just below.
                    new PlayRateDialog(RateDialog.this.getContext()).show();
                }
                RateDialog.this.dismiss();
            }
        });
        // In every star listener, exit_star1 marks a filled star and exit_star an empty one.
        // Tapping star n fills stars 1 to n and empties the rest; for example, star_3 fills the
        // first three and empties 4 and 5. Stars 1 to 4 also give the button black text on
        // btn_rate.
        this.star_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.fiveStar = false;
                RateDialog.this.btn_yes.setText("Rate now");
                RateDialog.this.btn_yes.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.btn_yes.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star_1.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_2.setImageResource(R.drawable.exit_star);
                RateDialog.this.star_3.setImageResource(R.drawable.exit_star);
                RateDialog.this.star_4.setImageResource(R.drawable.exit_star);
                RateDialog.this.star_5.setImageResource(R.drawable.exit_star);
            }
        });
        this.star_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.fiveStar = false;
                RateDialog.this.btn_yes.setText("Rate now");
                RateDialog.this.btn_yes.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.btn_yes.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star_1.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_2.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_3.setImageResource(R.drawable.exit_star);
                RateDialog.this.star_4.setImageResource(R.drawable.exit_star);
                RateDialog.this.star_5.setImageResource(R.drawable.exit_star);
            }
        });
        this.star_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.fiveStar = false;
                RateDialog.this.btn_yes.setText("Rate now");
                RateDialog.this.btn_yes.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.btn_yes.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star_1.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_2.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_3.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_4.setImageResource(R.drawable.exit_star);
                RateDialog.this.star_5.setImageResource(R.drawable.exit_star);
            }
        });
        this.star_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.btn_yes.setText("Rate now");
                RateDialog.this.btn_yes.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.btn_yes.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.fiveStar = false;
                RateDialog.this.star_1.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_2.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_3.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_4.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_5.setImageResource(R.drawable.exit_star);
            }
        });
        // This is the only listener that sets fiveStar to true. It also switches the button to
        // white text on btn_play, the one visual sign that pressing it will open the store.
        this.star_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.fiveStar = true;
                RateDialog.this.btn_yes.setText("Rate now");
                RateDialog.this.btn_yes.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.btn_yes.setBackgroundResource(R.drawable.btn_play);
                RateDialog.this.star_1.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_2.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_3.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_4.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star_5.setImageResource(R.drawable.exit_star1);
            }
        });
    }
}
