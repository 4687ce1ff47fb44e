/*
 * Exercises the editor's sticker and text tools under Robolectric, judging each result by drawing
 * sticker_view into a bitmap and reading its pixels. Before each test the editor opens on a
 * 200x200 gray crop with ADShow on and mytime set to 0, and setup waits until sticker_view has a
 * width. StickerActivity's two tabs list stickers and styles. A tap on either list adds that image
 * and closes the screen, and a drag on the unlocked picture moves either the sticker under the
 * finger or the photo. TextStickerActivity turns typed text, a font and a picked colour into a
 * text sticker, and empty text into nothing.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.HorCategoriesAdpter;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.Fragment.LoveFragment;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.Fragment.StyleFragment;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.StickerActivity;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.Style.TextStickerActivity;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.Style.TextStyleAdapter;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

/** Image stickers and text stickers, counted by what sticker_view draws. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * The editor every test starts from; the sticker and text screens are built from the intents
     * it starts.
     */
    private EditActivity_1 editor;

    @Before
    public void openEditor() {
        Env.setOnline(true);
        // Statics that other tests may have set are cleared, so nothing carries into this editor.
        SubCategoriesActivity.f1_sub = null;
        HorCategoriesAdpter.f1_hor = null;
        // The gray crop is set before the editor is built, so it is already there when the editor
        // starts.
        CropBasicActivity.crop_bitmap = EditorTest.solid(200, 200, Color.GRAY);
        Utils.ADShow = true;
        Utils.Time_interval = 45;
        editor = Robolectric.buildActivity(EditActivity_1.class).setup().get();
        new SFun(editor).setTimeVar("mytime", 0);
        Env.waitFor("editor laid out", () -> EditActivity_1.sticker_view.getWidth() > 0);
    }

    @Test
    public void tabsListStickersAndStylesAndATapAddsThatImage() {
        // First visit: both lists, the Styles tab, a tap on style t2 (ad gate: wait dialog, no fill, closes).
        StickerActivity sticker = open(editor.img_Sticker, StickerActivity.class);
        RecyclerView love = grid(sticker, LoveFragment.class), style = grid(sticker, StyleFragment.class);
        // Each list holds four rows; service_list exposes their ids in order, s1 first among the
        // stickers and t4 last among the styles.
        Env.waitFor("both lists", () -> rows(love) == 4 && rows(style) == 4);
        assertEquals("s1", LoveFragment.top6Adapter.service_list.get(0).id);
        assertEquals("t4", StyleFragment.top6Adapter.service_list.get(3).id);
        // The sticker list is the tab shown first; tab_style swaps which grid is visible.
        assertTrue(love.isShown() && !style.isShown());
        sticker.findViewById(R.id.tab_style).performClick();
        Env.waitFor("styles tab", () -> style.isShown() && !love.isShown() && style.getChildCount() == 4);
        style.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The centre pixel of t2's file stands for its colour, so the same colour at
        // sticker_view's centre shows t2 was drawn on top there.
        int t2 = centre(BitmapFactory.decodeFile("stubs/server/data/styles/t2.png"));
        // The style is added only after the ad wait dialog closes, so the check waits for both the
        // finished screen and the pixel.
        Env.waitFor("t2 on sticker_view and closed", () -> sticker.isFinishing() && centre(shot()) == t2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Second visit: the lists are not doubled; a sticker tap puts s3 on top.
        StickerActivity again = open(editor.img_Sticker, StickerActivity.class);
        RecyclerView love2 = grid(again, LoveFragment.class), style2 = grid(again, StyleFragment.class);
        // Waiting for four laid-out children matters because findViewHolderForAdapterPosition
        // returns null for a position with no bound view.
        Env.waitFor("lists again", () -> rows(love2) == 4 && rows(style2) == 4 && love2.getChildCount() == 4);
        love2.findViewHolderForAdapterPosition(2).itemView.performClick();
        int s3 = centre(BitmapFactory.decodeFile("stubs/server/data/stickers/s3.png"));
        // s3 and t2 must differ, or the pixel checks could not tell which sticker is on top.
        assertTrue(s3 != t2);
        Env.waitFor("s3 on sticker_view and closed", () -> again.isFinishing() && centre(shot()) == s3);

        // Unlocked (a tap on the picture), a drag that starts on s3 moves s3 (fitted to the view's width)
        // and not the photo under it, so t2 shows at the left; one that starts off every sticker moves the photo.
        View view = EditActivity_1.sticker_view;
        view.performClick();
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        assertEquals(s3, shot().getPixel(40, y));
        // The drag ends 100 px right of the centre in two moves of 50. s3 goes with it and
        // uncovers t2 at x=40.
        EditorTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        EditorTest.touch(view, MotionEvent.ACTION_MOVE, x + 50, y);
        EditorTest.touch(view, MotionEvent.ACTION_MOVE, x + 100, y);
        EditorTest.touch(view, MotionEvent.ACTION_UP, x + 100, y);
        // A photo translation of 0 shows the drag went to the sticker alone.
        assertEquals(0, editor.rlchange3454.getTranslationX(), 0);
        assertEquals(t2, shot().getPixel(40, y));
        // (5,5) lies off every sticker, so moving 30 px right shifts rlchange3454 by exactly 30.
        EditorTest.touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        EditorTest.touch(view, MotionEvent.ACTION_MOVE, 35, 5);
        EditorTest.touch(view, MotionEvent.ACTION_UP, 35, 5);
        assertEquals(30, editor.rlchange3454.getTranslationX(), 0.01);

        // A grid's view made again lists each entry once.
        StickerActivity third = open(editor.img_Sticker, StickerActivity.class);
        for (Class<? extends Fragment> type : Arrays.asList(LoveFragment.class, StyleFragment.class)) {
            Env.waitFor("grid", () -> rows(grid(third, type)) == 4);
            Fragment f = FragmentManager.findFragment(grid(third, type));
            // commitNow applies the detach and the attach at once, and the attach builds the
            // fragment's view again, so the grid looked up next is the new view.
            third.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            third.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            RecyclerView grid = grid(third, type);
            Env.waitFor("grid again", () -> grid.getAdapter() != null);
            assertEquals(4, rows(grid));
        }
    }

    @Test
    public void stickerTapOfflineOnlyWarns() {
        StickerActivity sticker = open(editor.img_Sticker, StickerActivity.class);
        RecyclerView love = grid(sticker, LoveFragment.class);
        Env.waitFor("stickers", () -> love.getChildCount() == 4);
        // Going offline only after the list is shown means the tap, not the load, meets the
        // missing connection.
        Env.setOnline(false);
        love.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(sticker.isFinishing());
    }

    @Test
    public void typedTextWithFontAndColourBecomesATextSticker() {
        // chose_color is static, so it is reset before each text test.
        TextStickerActivity.chose_color = 0;
        TextStickerActivity text = open(editor.img_text, TextStickerActivity.class);
        TextStickerActivity.edittext.setText("I love");
        assertEquals("I love", TextStickerActivity.textview.getText().toString());
        // Waiting for more than one child ensures row 1, the font chosen next, has a bound view.
        Env.waitFor("font rows", () -> text.recycler_view.getChildCount() > 1);
        text.recycler_view.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The picker: tap the swatch at the rim on the right (hue 0, full colour), then OK.
        text.color_picker.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        Env.waitFor("picker laid out", () -> picker.getWidth() > 0);
        // x is 11/24 of the width right of the centre. For a 480 px picker that is 480 × 0.958 =
        // 460, near the rim at hue 0, and with y in the middle this picks full red.
        float x = picker.getWidth() * (0.5f + 11 / 24f), y = picker.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down time 0 and meta state 0; a DOWN followed by an UP at one spot makes a tap.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK click posted before the text colour is read.
        idle();
        assertEquals(Color.RED, TextStickerActivity.textview.getCurrentTextColor());

        text.done.performClick();
        assertTrue(text.isFinishing());
        // Red ink as wide as the text in the chosen (monospaced) font, not the default one (stand-in's 32sp).
        Bitmap shot = shot();
        // left starts past the last column and right at -1, so if no red pixel is found, right -
        // left is negative and the assertion below fails.
        int left = shot.getWidth(), right = -1;
        for (int i = 0; i < shot.getWidth(); i++) {
            for (int j = 0; j < shot.getHeight(); j++) {
                int c = shot.getPixel(i, j);
                // A pixel counts as red ink only when it is nearly opaque, red is over 200, and
                // green and blue are under 60, so edges blended with the gray photo mostly fall
                // outside.
                if (Color.alpha(c) > 200 && Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60) {
                    left = Math.min(left, i);
                    right = Math.max(right, i);
                }
            }
        }
        // advent_psyc.ttf is the font that row 1 applied, as the comparison below assumes.
        float chosen = width(Typeface.createFromAsset(text.getAssets(), "advent_psyc.ttf"));
        float plain = width(Typeface.DEFAULT);
        // The red span must lie nearer the chosen font's width than the default's; for example, a
        // span of 150 against widths of 148 and 170 passes.
        assertTrue("red ink " + left + ".." + right, Math.abs(right - left - chosen) < Math.abs(right - left - plain));
    }

    @Test
    public void emptyTextAddsNoStickerAndNoColourMeansBlack() {
        TextStickerActivity.chose_color = 0;
        // Both statics are cleared, so this text has no chosen colour and no font.
        TextStyleAdapter.font = null;
        // The picture before the tool opens is the reference for nothing having been added.
        Bitmap before = shot();
        TextStickerActivity text = open(editor.img_text, TextStickerActivity.class);
        text.done.performClick();
        assertTrue(text.isFinishing());
        idle();
        // sameAs compares every pixel, so any drawn sticker would fail this check.
        assertTrue(shot().sameAs(before));

        TextStickerActivity second = open(editor.img_text, TextStickerActivity.class);
        TextStickerActivity.edittext.setText("Hi");
        second.done.performClick();
        Bitmap after = shot();
        boolean black = false;
        for (int i = 0; i < after.getWidth() && !black; i++) {
            for (int j = 0; j < after.getHeight() && !black; j++) {
                // With chose_color at 0 the text must come out opaque black (0xFF000000), not the
                // transparent value 0 itself.
                black = after.getPixel(i, j) == Color.BLACK;
            }
        }
        assertTrue(black);
    }

    /**
     * Clicks the editor tool, builds the activity from the intent the editor started, and idles
     * 200 ms so the new screen's posted work can run.
     */
    private <T extends Activity> T open(View tool, Class<T> type) {
        tool.performClick();
        T next = Robolectric.buildActivity(type, shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
        return next;
    }

    /**
     * Returns recycler_top6 from the first fragment of the given type, and fails the test if no
     * such fragment is attached.
     */
    private static RecyclerView grid(StickerActivity sticker, Class<? extends Fragment> type) {
        for (Fragment f : sticker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recycler_top6);
        }
        throw new AssertionError(type);
    }

    /**
     * A grid with no adapter yet counts as empty, so waits on it stay false instead of throwing.
     */
    private static int rows(RecyclerView grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private float width(Typeface typeface) {
        TextPaint paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, editor.getResources().getDisplayMetrics()));
        return paint.measureText("I love");
    }

    /**
     * Draws sticker_view at its laid-out size into a new ARGB_8888 bitmap. A zero width would make
     * createBitmap throw, which is why openEditor waits for a width.
     */
    private static Bitmap shot() {
        View view = EditActivity_1.sticker_view;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Integer division picks the lower-right of the four middle pixels on even sizes; for a width
     * of 200 it reads column 100.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Advances the main looper's clock by 200 ms, running posted and delayed tasks that fall due
     * in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
