/*
 * Builds a text sticker from typed text, a chosen color and a chosen font, then adds it to the
 * editor screen. Each keystroke is copied into a preview TextView. The color wheel dialog stores
 * its pick in the static chose_color, and the font comes from the static TextStyleAdapter.font.
 * Tapping Done reads those values, creates a TextSticker, adds it to EditActivity_1.sticker_view
 * and closes the activity. Because chose_color is static and never reset in onCreate, a color
 * picked in an earlier launch still applies.
 */
package valentine.love.photo.frame.editor.LoveFrame.Sticker.Style;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.TextSticker;

import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.R;

public class TextStickerActivity extends AppCompatActivity {
    public FirebaseAnalytics mFirebaseAnalytics;
    public static TextView textview;
    public TextView done;
    public static EditText edittext;
    public ImageView color_picker;
    public RecyclerView recycler_view;

    /**
     * 0 means no color was picked. A picked value of 0 (fully transparent) is handled the same as
     * no pick.
     */
    public static int chose_color;
    public TextStyleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getSupportActionBar().hide();

        done = findViewById(R.id.done);
        textview = findViewById(R.id.textview);
        edittext = findViewById(R.id.edittext);
        color_picker = findViewById(R.id.color_picker);
        recycler_view = findViewById(R.id.recycler_view);
        // Three columns of font samples, e.g. 9 fonts give three full rows.
        GridLayoutManager manager = new GridLayoutManager(TextStickerActivity.this, 3);
        recycler_view.setLayoutManager(manager);
        // Picking a font in this adapter sets TextStyleAdapter.font, which Done reads later.
        adapter = new TextStyleAdapter(TextStickerActivity.this);
        recycler_view.setAdapter(adapter);

        edittext.addTextChangedListener(new TextWatcher() {
            // Copies the whole text into the preview on every change and applies the chosen color
            // again, so the preview matches the sticker.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textview.setText(edittext.getText().toString());
                if (chose_color != 0) {
                    textview.setTextColor(chose_color);
                }
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logged on every Done tap, including when the text is empty and no sticker is
                // made.
                Bundle bundle = new Bundle();
                bundle.putString("TextStickerActivity", "done");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                TextSticker sticker;
                sticker = new TextSticker(TextStickerActivity.this);
                String txt = edittext.getText().toString();
                // With empty text no sticker is added, and the activity just closes.
                if ((!TextUtils.isEmpty(txt) && edittext != null)) {
                    sticker = new TextSticker(TextStickerActivity.this);
                    sticker.setText(txt+"");
                    if (TextStickerActivity.chose_color != 0) {
                        sticker.setTextColor(TextStickerActivity.chose_color);
                    } else {
                        // Without a picked color the sticker falls back to the black color
                        // resource.
                        int color = TextStickerActivity.this.getResources().getColor(R.color.black);
                        sticker.setTextColor(color);
                    }
                    // A null font means no style was picked, so the sticker keeps its default
                    // typeface.
                    Typeface font = TextStyleAdapter.font;
                    if (font != null) {
                        sticker.setTypeface(font);
                    }
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    // Called after text, color and typeface are set, so the size is worked out
                    // from their final values.
                    sticker.resizeText();

                    // Needs EditActivity_1 to have set its static sticker_view before this screen
                    // opens.
                    EditActivity_1.sticker_view.addSticker(sticker);
                    TextStickerActivity.this.finish();

                }
                TextStickerActivity.this.finish();

            }
        });

        color_picker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A flower-style wheel with density 12. onColorSelected is empty, so moving the
                // wheel changes nothing until OK is pressed.
                ColorPickerDialogBuilder.with(TextStickerActivity.this).setTitle("Choose color").wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                    public void onColorSelected(int selectedColor) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    // OK stores the color for Done and for later keystrokes, and applies it at
                    // once to the preview and the input.
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        TextStickerActivity.chose_color = selectedColor;
                        TextStickerActivity.textview.setTextColor(selectedColor);
                        try {
                            TextStickerActivity.edittext.setTextColor(selectedColor);
                        } catch (Exception e) {
                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancel leaves the earlier color in place.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build().show();
            }
        });
    }
}
