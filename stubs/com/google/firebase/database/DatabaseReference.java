// Stand-in for the Firebase Realtime Database client's DatabaseReference (not served here): a
// node path, read once with GET <love.server>/<path>.json (the database's REST form).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    /**
     * Fetches the node on a background thread and answers on the main looper: onDataChange with
     * the parsed JSON, or onCancelled on any failure.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = System.getProperty("love.server", "http://127.0.0.1:8089") + path + ".json";
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    final DataSnapshot snapshot = new DataSnapshot(DataSnapshot.fromJson(new JSONTokener(body.toString("UTF-8")).nextValue()));
                    main.post(new Runnable() {
                        public void run() {
                            listener.onDataChange(snapshot);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() {
                            listener.onCancelled(new DatabaseError(url + ": " + e));
                        }
                    });
                }
            }
        }).start();
    }
}
