// Stand-in for the Firebase Realtime Database client's FirebaseDatabase: one in-memory tree per
// process, read on first use from a JSON file (system property firebase.database.file, default
// stubs/firebase-database.json). Listeners are called back on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // Nested LinkedHashMaps keep the stored order; leaves are Strings.
    final Map<String, Object> root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("firebase.database.file", "stubs/firebase-database.json");
            try {
                String text = new Scanner(new File(file), "UTF-8").useDelimiter("\\A").next();
                instance = new FirebaseDatabase((Map<String, Object>) convert(new JSONObject(text)));
            } catch (FileNotFoundException | JSONException e) {
                throw new RuntimeException("Cannot read " + file, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // JSON objects become maps in file order, arrays become maps keyed "0", "1", ...
    private static Object convert(Object json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                map.put(String.valueOf(i), convert(array.get(i)));
            }
            return map;
        }
        return json.toString();
    }

    void addListener(List<String> path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
        deliver(path, listener);
    }

    // Later changes no longer reach the listener, under whichever paths it was added.
    void removeListener(ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    // Calls back every listener whose path is at, under or above the changed path.
    void changed(List<String> path) {
        for (Registration registration : registrations) {
            if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                deliver(registration.path, registration.listener);
            }
        }
    }

    // The snapshot is copied from the tree when the posted callback runs.
    void deliver(final List<String> path, final ValueEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(copy(valueAt(path))));
            }
        });
    }

    Object valueAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
