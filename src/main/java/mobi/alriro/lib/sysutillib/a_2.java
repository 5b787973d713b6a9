package mobi.alriro.lib.sysutillib;

import android.content.Context;

/**
 * Reads and writes one value in the named SharedPreferences file.
 */
public class a_2 {

    /**
     * Returns the stored String, or null when the key is missing.
     */
    public static String a(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void a(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void a(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
