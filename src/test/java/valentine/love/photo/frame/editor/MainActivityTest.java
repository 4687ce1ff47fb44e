/*
 * Exercises MainActivity against the stub server: the offline notice and its recovery on a
 * connectivity broadcast, the Start button's permission request, its online check and ad pacing,
 * the back path into ExitActivity, and the update dialog. The helper main() sets the network
 * state, clears Utils.LoadingAllData and builds the activity. When online, it waits until the
 * activity sets that flag again, which these tests treat as the settings from the server having
 * loaded. Utils fields are static, so tests set ADShow or Time_interval themselves before relying
 * on them. next() polls for a started activity while pumping the looper.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valentine.love.photo.frame.editor.LoveFrame.CategoriesActivity;
import valentine.love.photo.frame.editor.More.PlayStoreActivity;
import valentine.love.photo.frame.editor.Splesh.ExitActivity;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Splesh.MainActivity;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void offlineNoticeStaysUntilAnOnlineBroadcastClosesItAndReloadsSettings() {
        MainActivity main = main(false);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Offline, the interval is expected at 60; after the online reload it is 45, which shows
        // the reload changes it.
        assertEquals(60, Utils.Time_interval);
        // While still offline, tapping img_views only toasts and the notice stays open.
        notice.findViewById(R.id.img_views).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isShowing());

        // Cleared so the wait below sees only the reload triggered by this broadcast.
        Utils.LoadingAllData = false;
        Env.setOnline(true);
        // The connectivity broadcast is expected to make the activity recheck the network, dismiss
        // the notice and fetch the settings again.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Env.waitFor("settings reloaded", () -> Utils.LoadingAllData);
        assertFalse(notice.isShowing());
        assertEquals(45, Utils.Time_interval);
        assertTrue(Utils.ADShow);
    }

    @Test
    public void startAsksForStorageThenOpensCategoriesOnlyOnline() {
        MainActivity main = main(true);
        // Robolectric's package manager grants every declared permission to the app itself: declare none meanwhile.
        PackageInfo info = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        String[] declared = info.requestedPermissions;
        info.requestedPermissions = new String[0];
        main.findViewById(R.id.la_start).performClick();
        // The explanation dialog's positive button leads to the permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(STORAGE)));
        // Robolectric records requestPermissions as a started activity with
        // ACTION_REQUEST_PERMISSIONS; the null that follows shows Categories was not opened as
        // well.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        info.requestedPermissions = declared;
        // With ADShow false the ad path is skipped, so Start opens Categories at once.
        Utils.ADShow = false;
        main.findViewById(R.id.la_start).performClick();
        assertCategories(shadowOf(main).getNextStartedActivity());

        Env.setOnline(false);
        main.findViewById(R.id.la_start).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** finalTime = now - "mytime" (s): below Time_interval no ad is tried; from it on the wait dialog, no fill, on. */
    @Test
    public void adPacingFollowsTimeIntervalSinceMytime() {
        MainActivity main = main(true);
        Utils.ADShow = true;
        Utils.Time_interval = 45;
        // Seconds since the epoch as an int, the unit that finalTime is measured in.
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        Dialog before = ShadowDialog.getLatestDialog();
        // 40 s have passed, which is below 45: no new dialog, and Categories opens directly.
        new SFun(main).setTimeVar("mytime", now - 40);
        main.findViewById(R.id.la_start).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertCategories(shadowOf(main).getNextStartedActivity());

        // 45 s have passed, which reaches the interval: the wait dialog shows and nothing has
        // started yet.
        new SFun(main).setTimeVar("mytime", now - 45);
        main.findViewById(R.id.la_start).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotSame(before, wait);
        assertTrue(wait.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // next() pumps the looper until the deferred start happens.
        assertCategories(next(main));
        assertFalse(wait.isShowing());
    }

    @Test
    public void backOpensExitWhoseButtonsCloseReturnOrShowMoreApps() {
        MainActivity main = main(true);
        Utils.ADShow = true;
        // With ADShow true the exit screen may open only after the ad path, so next() waits for
        // it.
        main.onBackPressed();
        Intent exit = next(main);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        // Each button is checked on a fresh ExitActivity built from the same intent.
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        assertNull(shadowOf(no).getNextStartedActivity());
        ExitActivity more = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        more.findViewById(R.id.btn_more).performClick();
        assertEquals(PlayStoreActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertFalse(more.isFinishing());
    }

    @Test
    public void updateDialogOnlyForANewerStoreVersion() throws InterruptedException {
        MainActivity main = main(true);
        // With the package's default versionName the store version counts as newer; with "1.1" set
        // below, no dialog appears.
        Env.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        ImageView logo = update.findViewById(R.id.update_logo);
        // getCreatedFromResId shows which resource the logo drawable was inflated from.
        assertEquals(R.drawable.logo_128, shadowOf(logo.getDrawable()).getCreatedFromResId());
        for (int id : new int[]{R.id.btn_update, R.id.btn_store, R.id.btn_close}) {
            Button button = update.findViewById(id);
            // getLineCount needs a Layout, which exists only after the button is measured, hence
            // the wait.
            Env.waitFor("button laid out", () -> button.getLayout() != null);
            assertEquals("label on one line", 1, button.getLineCount());
        }
        update.findViewById(R.id.btn_update).performClick();
        assertEquals(Glob.App_Update_link, shadowOf(main).getNextStartedActivity().getDataString());
        update.findViewById(R.id.btn_store).performClick();
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        update.findViewById(R.id.btn_close).performClick();
        assertFalse(update.isShowing());

        // Clears the recorded dialog, so the null check below reflects only the new activity.
        ShadowDialog.reset();
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1";
        main(true);
        // A fixed 20 rounds with 1 s of real time in total give the version check time to answer;
        // an answer must still produce no dialog.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    static MainActivity main(boolean online) {
        Env.setOnline(online);
        Utils.LoadingAllData = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline builds return at once, since no settings load to wait for.
        if (online) Env.waitFor("ad settings", () -> Utils.LoadingAllData);
        return main;
    }

    static Intent next(Activity activity) {
        // A one-element array serves as a mutable holder, because the lambda can capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is saved on the poll that
        // sees it.
        Env.waitFor("next activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertCategories(Intent intent) {
        assertEquals(CategoriesActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing "pos" extra fail the check.
        assertEquals(2, intent.getIntExtra("pos", 0));
    }
}
