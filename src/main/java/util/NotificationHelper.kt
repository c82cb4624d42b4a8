/*
 * Builds and posts notifications for push messages. Both send methods use builder, which sets the
 * texts, priority, tap intent and optional time. They then call post, which gives each
 * notification its own id. The image variant downloads the picture before posting.
 * isAppInForeground lets callers ask whether an activity is in front.
 */
package util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.data.NotificationData
import tracking.ActivityTracker
import java.net.URL

/**
 * Posts push messages as system notifications on the app's notice channel. A tap starts the given
 * intent.
 */
class NotificationHelper(private val context: Context) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Runs on every construction; creating a channel whose id already exists doesn't add a
        // second one.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    fun sendNotification(title: String?, message: String?, timeStamp: String, intent: Intent, priority: Int, notificationData: NotificationData) {
        post(builder(title, message, timeStamp, intent, priority, notificationData))
    }

    /** Like sendNotification, with the picture read from imageUrl; a picture that can't be read is left out. */
    fun sendImageNotification(
        title: String?, message: String?, timeStamp: String, intent: Intent, priority: Int,
        notificationData: NotificationData, imageUrl: String?
    ) {
        val builder = builder(title, message, timeStamp, intent, priority, notificationData)
        // The picture is read on the calling thread before posting. A bad URL, a failed read, or
        // data BitmapFactory can't decode all give null. use closes the stream.
        val picture = imageUrl?.let { url -> runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull() }
        if (picture != null) {
            builder.setLargeIcon(picture).setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        }
        post(builder)
    }

    private fun builder(
        title: String?, message: String?, timeStamp: String, intent: Intent, priority: Int,
        notificationData: NotificationData
    ): NotificationCompat.Builder {
        // With request code 0 and UPDATE_CURRENT, intents that differ only in extras share one
        // PendingIntent, and the latest post replaces its extras. IMMUTABLE is required on recent
        // Android versions.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setSubText(notificationData.from)
            .setPriority(priority)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // A non-numeric or empty stamp leaves the builder's own time.
        timeStamp.toLongOrNull()?.let { builder.setWhen(it).setShowWhen(true) }
        return builder
    }

    private fun post(builder: NotificationCompat.Builder) {
        // The id is the clock's low 32 bits. Posts in different milliseconds don't replace each
        // other, but two posts in the same millisecond share an id.
        manager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    companion object {
        const val CHANNEL_ID = "notice"

        /** True while one of the app's activities is resumed. */
        @JvmStatic
        fun isAppInForeground(context: Context): Boolean = ActivityTracker.currentActivity() != null
    }
}
