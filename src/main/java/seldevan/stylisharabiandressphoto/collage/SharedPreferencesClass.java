/*
 * Both methods use the same private preferences file, so a key written by one is read by the
 * other.
 */
package seldevan.stylisharabiandressphoto.collage;

import android.content.Context;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Int arrays kept in the app's preferences as comma-separated text, so they outlive the app.
 */
public class SharedPreferencesClass {

    private static final String PREFERENCES = "collage";

    public static void storeIntArray(Context context, String key, int[] array) {
        // For example, {0, 2} becomes "0,2" and an empty array becomes "".
        String text = Arrays.stream(array).mapToObj(String::valueOf).collect(Collectors.joining(","));
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate retrieve already sees the value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, text).apply();
    }

    /**
     * Returns an empty array when nothing is stored under the key.
     */
    public static int[] retrieveIntArray(Context context, String key) {
        String text = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
        // An empty string splits into one empty piece, which the filter drops; a piece that is not
        // a number throws NumberFormatException.
        return Arrays.stream(text.split(",")).filter(s -> !s.isEmpty()).mapToInt(Integer::parseInt).toArray();
    }
}
