/*
 * Drives the app from its launch intent to MainActivity under Robolectric, then saves a PNG of
 * that screen. Each pass of the outer loop builds the activity named by the current intent and
 * then pumps the main looper until that activity starts another one. One 60-second deadline bounds
 * both loops, so a screen that never moves on ends the walk with the last activity built. The stub
 * server listens on the port taken from the love.server URL, or 8089 when the property is unset.
 */
package valentine.love.photo.frame.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * The start command (README): starts the stub server, launches the app from its launcher activity
 * under Robolectric, follows the screens it opens until MainActivity shows, prints it and writes a
 * screenshot of it to target/screenshot.png. Not part of the test suite (run with -Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        StubServer.start(URI.create(System.getProperty("love.server", "http://127.0.0.1:8089")).getPort());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        long end = System.currentTimeMillis() + 60000;
        // The loop stops when MainActivity appears, when no next intent arrives before the
        // deadline, or when the deadline passes; in each case shown holds the last activity built.
        while (intent != null && System.currentTimeMillis() < end) {
            // setup() drives create, start and resume, so the views exist and any delayed start
            // the activity posts gets queued.
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("showing: " + shown.getClass().getName());
            if (shown.getClass().getSimpleName().equals("MainActivity")) break;
            // Cleared so the inner loop waits for the next screen that this activity starts.
            intent = null;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                // Returns null until the activity calls startActivity; the idleFor above advances
                // the looper clock toward any delayed start, such as one posted by a splash
                // screen.
                intent = shadowOf(shown).getNextStartedActivity();
            }
        }
        // Fifty rounds of 50 ms looper time plus 20 ms real time let pending posts and loads
        // settle before drawing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View root = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which follows the w360dp-h640dp-xhdpi qualifiers
        // in @Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("activity: " + shown.getClass().getName());
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
