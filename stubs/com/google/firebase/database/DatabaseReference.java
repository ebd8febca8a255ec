// Stand-in for Firebase Realtime Database's DatabaseReference (not the real library): reads the JSON document
// named by system property "firebase.database.url" and hands the node at this path to the listener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String url = System.getProperty("firebase.database.url");
                if (url == null || url.isEmpty()) {
                    listener.onCancelled(new DatabaseError("firebase.database.url is not set"));
                    return;
                }
                Object node;
                try {
                    node = new JSONTokener(read(url)).nextValue();
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError(url + ": " + e));
                    return;
                }
                for (String key : path.split("/")) {
                    if (!key.isEmpty()) {
                        // Only JSONObject nodes are walked into, so a numeric key into a JSON
                        // array gives null here, unlike Firebase, where array elements are
                        // children keyed by their index.
                        node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                    }
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
