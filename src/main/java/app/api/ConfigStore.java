/*
 * Static methods write or remove string entries in the default SharedPreferences; INSTANCE holds
 * no state.
 */
package app.api;

import android.preference.PreferenceManager;

import uni.UNIDF2211E.App;

/**
 * Direct-link upload settings, kept in the app's default SharedPreferences.
 */
@SuppressWarnings("deprecation")
public final class ConfigStore {

    public static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static void put(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().remove(key).apply();
    }
}
