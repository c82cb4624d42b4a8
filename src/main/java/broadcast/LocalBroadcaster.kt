/*
 * Wraps LocalBroadcastManager so that intents reach only receivers registered in this process.
 * Each getInstance call makes a new wrapper around the app-wide manager.
 */
package broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Sends broadcasts that stay inside the app.
 */
class LocalBroadcaster private constructor(private val manager: LocalBroadcastManager) {

    /**
     * True when at least one registered receiver matched.
     */
    fun send(intent: Intent): Boolean = manager.sendBroadcast(intent)

    companion object {
        fun getInstance(context: Context) = LocalBroadcaster(LocalBroadcastManager.getInstance(context))
    }
}
