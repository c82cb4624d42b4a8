/*
 * Sets the activity layout and, from onCreate until onDestroy, listens for local broadcasts under
 * NOTIFICATION_ACTION. Each broadcast that carries a NotificationData extra under the notification
 * key is shown as a dialog with an OK button. currentFragment reaches through the NavHostFragment
 * to the screen it shows.
 */
package com.meldatro.apps.simpleparttimerecord.ui.main.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.data.NotificationData

/**
 * Hosts the screens in a NavHostFragment and shows push messages that arrive while it is in front.
 */
class MainActivity : AppCompatActivity() {

    /** The screen the NavHost shows. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment

    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val data = intent.getParcelableExtra<NotificationData>("notification") ?: return
            MaterialDialog(this@MainActivity).show {
                // A null or empty title falls back to the app name.
                title(text = data.title?.ifEmpty { null } ?: getString(R.string.app_name))
                message(text = data.message)
                positiveButton(android.R.string.ok)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // LocalBroadcastManager delivers on the main thread, so the receiver can show the dialog
        // directly.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, IntentFilter(NOTIFICATION_ACTION))
    }

    override fun onDestroy() {
        // Unregistering here keeps LocalBroadcastManager from holding the receiver, and the
        // activity it refers to, after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
        super.onDestroy()
    }

    companion object {
        /** The action FireBaseMessagingService broadcasts a message under while the app is in front. */
        const val NOTIFICATION_ACTION = "com.meldatro.apps.simpleparttimerecord.NOTIFICATION_RECEIVER"
    }
}
