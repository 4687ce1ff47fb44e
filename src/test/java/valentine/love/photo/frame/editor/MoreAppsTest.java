/*
 * Checks PlayStoreActivity's more-apps screen as fed by the stub server. The fetched list lands in
 * Utils.Big_native; the two header pages are FirstFragment and FourFragment, found through the
 * fragment manager; and the rest of the list fills a three-item grid. Install and grid taps are
 * checked for their connectivity check and for the market links they open.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import valentine.love.photo.frame.editor.More.AppAddDataList;
import valentine.love.photo.frame.editor.More.AutoScrollViewPager;
import valentine.love.photo.frame.editor.More.FirstFragment;
import valentine.love.photo.frame.editor.More.FourFragment;
import valentine.love.photo.frame.editor.More.PlayStoreActivity;
import valentine.love.photo.frame.editor.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private static String title(View v) {
        return ((TextView) v.findViewById(R.id.txt_title)).getText().toString();
    }

    /** The service's apps minus this one; 0 and 3 on the auto-scrolling header pages, 4.. in the grid; taps open links. */
    @Test
    public void moreAppsHeaderGridAndLinks() {
        Env.setOnline(true);
        // Cleared so the size check sees only this activity's load.
        Utils.Big_native = null;
        PlayStoreActivity a = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // Waits for both the adapter and a laid-out first row, since grid children are read below.
        Env.waitFor("the grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // Seven entries remain, none of them this package.
        assertEquals(7, Utils.Big_native.size());
        for (AppAddDataList d : Utils.Big_native) assertNotEquals(a.getPackageName(), d.package_name);

        AutoScrollViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator's first child holds one dot per pager page, so it has 2.
        assertEquals(2, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.dots_indicator)).getChildAt(0)).getChildCount());
        View first = null, four = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstFragment) first = f.getView();
            if (f instanceof FourFragment) four = f.getView();
        }
        assertEquals("Collage Maker", title(first));
        assertEquals("Blur Background", title(four));
        assertEquals(0, pager.getCurrentItem());
        // The pager advances on its own; waitFor's idleFor moves the looper clock so the auto
        // scroll fires.
        Env.waitFor("auto scroll", () -> pager.getCurrentItem() == 1);

        // Offline, the install tap must only toast and start nothing.
        Env.setOnline(false);
        first.findViewById(R.id.txt_install).performClick();
        assertEquals("Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        Env.setOnline(true);
        first.findViewById(R.id.txt_install).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.collage.maker", open.getDataString());

        // The grid holds three apps, and their names appear in order.
        assertEquals(3, grid.getAdapter().getItemCount());
        String[] names = {"Nature Frames", "Photo Stickers", "Wallpaper Maker"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txt_app_name)).getText().toString());
        }
        // Tapping the third grid row opens that app's market details page.
        grid.getChildAt(2).performClick();
        open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.wallpaper.maker", open.getDataString());
    }
}
