// Stand-in for Prefs 1.x (es.dmoral.prefs): string/boolean preferences over the app's SharedPreferences "Prefs".
package es.dmoral.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /**
     * This builds a new wrapper on each call, where the library returns one shared instance.
     */
    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    // "" when the key is absent.
    public String read(String what) {
        return preferences.getString(what, "");
    }

    public void write(String where, String what) {
        preferences.edit().putString(where, what).apply();
    }

    public void writeBoolean(String where, boolean what) {
        preferences.edit().putBoolean(where, what).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
