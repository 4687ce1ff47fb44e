/*
 * Launches SpleshActivity under Robolectric, waits until it starts MainActivity, then checks what
 * it left in Utils' static ad settings and in the AdLoad preferences. Online, the settings come
 * from the server named by love.server. Offline, they come only from the AdLoad cache. A server
 * whose node lacks keys, or is down, gives the partial results recorded in the third test. Tests
 * that check LoadingAllData clear it before each launch, so a true value can only come from that
 * launch.
 */
package valentine.love.photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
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
        // Online, the value read is also written to AdLoad, as AdSecond 45 here shows.
        assertEquals(45, splash.getSharedPreferences("AdLoad", 0).getInt("AdSecond", 0));
        assertEquals("stub-interstitial", Utils.id_google_intrestial_all);
    }

    /** Offline the "AdLoad" cache is the only source; an empty one switches ads off; the splash goes on either way. */
    @Test
    public void offlineLaunchTakesTheAdLoadCache() {
        Env.setOnline(false);
        Utils.LoadingAllData = false;
        launchToMain();
        assertEquals(60, Utils.Time_interval);
        assertFalse(Utils.ADShow);
        assertTrue(Utils.LoadingAllData);

        // Only three keys are cached here. Intrestitial_Splash is left out, so its id reads back
        // empty while the two cached ids are used.
        adLoad().edit().putInt("AdSecond", 30).putString("Intrestitial_All", "cached-all")
                .putString("Google_native_Big", "cached-big").commit();
        launchToMain();
        assertEquals(30, Utils.Time_interval);
        assertTrue(Utils.ADShow);
        assertEquals("cached-big", Utils.id_google_native_big);
        assertEquals("", Utils.id_google_intrestial_Splesh);
    }

    /**
     * A node missing a key keeps the ids read before it and leaves ADShow and the cache alone; a failed read sets
     * only LoadingAllData; either way the splash goes on, with or without a cached splash id.
     */
    @Test
    public void partialOrFailedAdSettingsReadKeepsWhatTheCodeSays() throws Exception {
        Env.setOnline(true);
        Path data = Files.createTempDirectory("ads");
        Path node = Files.createDirectories(data.resolve("db/GoogleAds/0/Love_Photo_Frame")).resolve("0.json");
        // This node carries AdSecond 20 and four ids, and nothing else.
        Files.writeString(node, "{\"AdSecond\":20,\"Google_banner\":\"b\",\"Google_native_Big\":\"nb\","
                + "\"Google_native_Small\":\"ns\",\"Intrestitial_All\":\"all\"}");
        // love.server is saved first so finally can point later tests back to it. love.data is set
        // only around StubServer.start.
        String server = System.getProperty("love.server");
        System.setProperty("love.data", data.toString());
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer partial = StubServer.start(0);
        System.clearProperty("love.data");
        System.setProperty("love.server", "http://127.0.0.1:" + partial.getAddress().getPort());
        try {
            Utils.LoadingAllData = false;
            launchToMain();
            assertEquals(20, Utils.Time_interval);
            assertEquals("all", Utils.id_google_intrestial_all);
            assertTrue(Utils.LoadingAllData);
            assertFalse(Utils.ADShow);
            assertFalse(adLoad().contains("AdSecond"));

            // With the server stopped the read fails, so Time_interval falls back to 60 and
            // LoadingAllData is still set.
            partial.stop(0);
            Utils.LoadingAllData = false;
            launchToMain();
            assertEquals(60, Utils.Time_interval);
            assertTrue(Utils.LoadingAllData);

            Utils.LoadingAllData = false;
            // With AdSecond 25 and a splash id in the cache, a failed read still takes its
            // interval from the cache.
            adLoad().edit().putInt("AdSecond", 25).putString("Intrestitial_Splash", "cached-splash").commit();
            launchToMain();
            assertEquals(25, Utils.Time_interval);
        } finally {
            partial.stop(0);
            System.setProperty("love.server", server);
        }
    }

    /**
     * Builds a new splash each call and fails unless that splash starts MainActivity.
     */
    private static void launchToMain() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Env.waitFor("MainActivity", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * AdLoad in mode 0 (MODE_PRIVATE) is the cache the splash reads and writes.
     */
    private static SharedPreferences adLoad() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AdLoad", 0);
    }
}
