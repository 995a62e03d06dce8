// Stand-in for Firebase Remote Config: defaults from an XML resource; server values only from a test.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private static final Map<String, String> server = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Test only: the values the next fetch brings. */
    public static void setServerValues(Map<String, String> values) {
        server.clear();
        server.putAll(values);
    }

    /**
     * Parses the XML at once and returns a finished Task, where the real SDK loads defaults in the
     * background.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        defaults.clear();
        try (XmlResourceParser xml = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = "";
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                    if (tag.equals("entry")) { key = null; value = ""; }
                } else if (e == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText();
                } else if (e == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = xml.getText();
                } else if (e == XmlPullParser.END_TAG) {
                    if (xml.getName().equals("entry") && key != null) defaults.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /**
     * The minimum interval is ignored and no network is used; the fetch copies whatever
     * setServerValues last stored.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched = new HashMap<>(server);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch(0);
        boolean changed = !active.equals(fetched);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return v == null ? "" : v;
    }
}
