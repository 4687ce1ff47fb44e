package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valentine.love.photo.frame.editor.Splesh.MainActivity;
import valentine.love.photo.frame.editor.Splesh.SpleshActivity;
import valentine.love.photo.frame.editor.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launchReadsAdSettingsAndOpensMain() {
        Env.setOnline(true);
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Env.waitFor("MainActivity", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(45, Utils.Time_interval);
        assertTrue(Utils.ADShow);
        assertEquals(45, splash.getSharedPreferences("AdLoad", 0).getInt("AdSecond", 0));
        assertEquals("stub-interstitial", Utils.id_google_intrestial_all);
    }
}
