package daldelin.freevideodownloader.video.downloader.app.shareddatabse;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Small key-value store over one SharedPreferences file, the app's default one
 * (PACKAGE_preferences). Every instance reads and writes that file, so a value put through one
 * instance is seen by all others. Writes are applied in memory at once and saved to disk in the
 * background.
 */
public class TinyDB {
    SharedPreferences preferences;
    Gson gson = new Gson();

    /**
     * The context must not be null; only its application context is kept.
     */
    public TinyDB(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored string, or "" when the key was never set.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns the stored flag, or false when the key was never set.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns a new list on every call, so callers may change it freely; it is stored again only
     * through putListString. A key that was never set gives an empty list. Items come back exactly
     * as they were put, including newlines, commas and nulls.
     */
    public ArrayList<String> getListString(String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<String>();
        }
        ArrayList<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        // "null" as the stored text parses to null
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Stores the list as a JSON array, which keeps any text in its items.
     */
    public void putListString(String key, ArrayList<String> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}
