/*
 * Sends debug and error messages to logcat under one tag; error also logs the throwable's stack
 * trace.
 */
package logging

import android.util.Log

object Logger {
    private const val TAG = "SimplePartTimeRecord"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun error(e: Throwable, message: String) {
        Log.e(TAG, message, e)
    }
}
