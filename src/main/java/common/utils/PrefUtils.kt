/*
 * Reads and writes one shared preferences file named after the package.
 */
package common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default preferences.
 */
object PrefUtils {

    /**
     * This is the same file name the platform's default shared preferences use, so values are
     * shared with code that reads those.
     */
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getInt(context: Context, key: String, defaultValue: Int): Int = preferences(context).getInt(key, defaultValue)

    fun setString(context: Context, key: String, value: String) {
        // apply changes the in-memory values at once and writes to disk in the background.
        preferences(context).edit().putString(key, value).apply()
    }
}
