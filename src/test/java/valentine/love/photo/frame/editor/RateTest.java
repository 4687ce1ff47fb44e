/*
 * Drives the rate flow from MainActivity's rate button and its popup menu under Robolectric, and
 * checks the intents the activity starts, the dialogs it shows and the toasts it raises. The first
 * test runs the rating dialog twice on one activity. A five-star vote opens the store listing and
 * sets RateAllow in the RatingApps preferences. A lower vote opens PlayRateDialog, which refuses
 * an empty comment and closes after a filled one. The second test fires the menu's three entries
 * in turn and checks what each one starts or shows.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import valentine.love.photo.frame.editor.Splesh.MainActivity;
import valentine.love.photo.frame.editor.Splesh.PlayRateDialog;
import valentine.love.photo.frame.editor.Splesh.RateDialog;
import valentine.love.photo.frame.editor.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @Test
    public void fiveStarsOpenTheStoreFewerAskForAComment() {
        MainActivity main = MainActivityTest.main(false);
        main.findViewById(R.id.rate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.star_5).performClick();
        rate.findViewById(R.id.btn_yes).performClick();
        // The store link is built from the package name, so the expected data string follows
        // whatever application id the test build uses.
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(main.getSharedPreferences("RatingApps", 0).getBoolean("RateAllow", false));
        assertFalse(rate.isShowing());

        main.findViewById(R.id.rate).performClick();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.star_5).performClick();
        // Lowering the rating after a five-star tap shows that the later tap wins, so btn_yes
        // takes the comment path instead of the store.
        rate.findViewById(R.id.star_3).performClick();
        rate.findViewById(R.id.btn_yes).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment instanceof PlayRateDialog);
        // Submitting with the box still empty only raises a toast and leaves the dialog open,
        // which is why the same dialog can be filled and submitted again below.
        comment.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isShowing());
        ((EditText) comment.findViewById(R.id.edit_views)).setText("Nice frames");
        comment.findViewById(R.id.txt_submit).performClick();
        assertEquals("Thank you for your helpful feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isShowing());
    }

    @Test
    public void menuOpensPrivacyRateAndShare() {
        MainActivity main = MainActivityTest.main(false);
        main.findViewById(R.id.img_menu).performClick();
        // One popup menu instance serves all three actions below, so the menu is not reopened
        // between them.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.privacy, 0);
        assertEquals(Utils.Privacy, shadowOf(main).getNextStartedActivity().getDataString());
        menu.getMenu().performIdentifierAction(R.id.rate, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        menu.getMenu().performIdentifierAction(R.id.share, 0);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does, so
        // the action and the shared text are read from the inner intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }
}
