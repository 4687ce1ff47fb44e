package valentine.love.photo.frame.editor.LoveFrame.Sticker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import valentine.love.photo.frame.editor.LoveFrame.Sticker.Fragment.LoveFragment;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.Fragment.StyleFragment;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;

/**
 * Opened by the editor's sticker tool. Two tabs switch between LoveFragment (stickers) and
 * StyleFragment (styles); a tap in either adds that image to EditActivity_1.sticker_view, and
 * their adapters finish this screen.
 */
public class StickerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        getSupportActionBar().hide();
        // The fragments append to these shared lists; each visit fetches them afresh.
        Glob.Couple_sticker_service_list.clear();
        Glob.Couple_text_sub_service_list.clear();

        // Both fragments are added once and only shown or hidden, so each list is fetched once
        // per visit.
        final LoveFragment love = new LoveFragment();
        final StyleFragment style = new StyleFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, love).add(R.id.container, style).hide(style).commit();
        findViewById(R.id.tab_love).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().show(love).hide(style).commit();
            }
        });
        findViewById(R.id.tab_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().show(style).hide(love).commit();
            }
        });
    }
}
