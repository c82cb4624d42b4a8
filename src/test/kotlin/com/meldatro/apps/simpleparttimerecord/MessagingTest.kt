/*
 * Feeds messages to FireBaseMessagingService by calling onMessageReceived and onNewToken directly,
 * then checks what reaches the user. With no activity started, a message is posted as a
 * notification whose tap opens SplashActivity. With the app started, the message shows in a dialog
 * and nothing is posted. A stored 0 under NOTIFICATION_IS_ENABLE suppresses the notification, and
 * a new token is kept in preferences.
 */
package com.meldatro.apps.simpleparttimerecord

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.messaging.RemoteMessage
import com.meldatro.apps.simpleparttimerecord.data.NotificationData
import com.meldatro.apps.simpleparttimerecord.services.fcm.FireBaseMessagingService
import com.meldatro.apps.simpleparttimerecord.ui.splash.SplashActivity
import common.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MessagingTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each pair becomes a string extra, and from marks the message as sent to the notice topic.
     * The service is built and created through Robolectric before the call. idle then runs
     * whatever was left queued on the main looper before the checks.
     */
    private fun receive(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        bundle.putString("from", "/topics/notice")
        Robolectric.buildService(FireBaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        idle()
    }

    /**
     * Every notification posted so far, as recorded by Robolectric's shadow of
     * NotificationManager.
     */
    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun inTheBackgroundAMessageBecomesANotification() {
        receive("title" to "Pay day", "message" to "Check your hours", "priority" to "1")
        val notification = notifications().single()
        assertEquals("Pay day", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Check your hours", notification.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent inside the content PendingIntent. It targets SplashActivity
        // and carries the message in a NotificationData extra.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("Check your hours", tap.getParcelableExtra<NotificationData>("notification")!!.message)

        // An 8×8 PNG written to a temp file serves as the photo, passed by its file URI.
        val picture = File.createTempFile("picture", ".png")
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        receive("title" to "", "message" to "With a picture", "photoUrl" to picture.toURI().toString())
        val withPicture = notifications().single { it.extras.getString(Notification.EXTRA_TEXT) == "With a picture" }
        // An empty title falls back to the app's name, and the picture is attached to the
        // notification.
        assertEquals(app.getString(R.string.app_name), withPicture.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(withPicture.extras.get(Notification.EXTRA_PICTURE))

        // A message with no data posts nothing, so the count stays at the two before it.
        receive()
        assertEquals(2, notifications().size)
    }

    @Test
    fun inTheForegroundTheMainScreenShowsTheMessage() {
        startApp()
        receive("title" to "Notice", "message" to "New version")
        // With the app started, no notification is posted; the message appears instead as a dialog
        // with its title and text.
        assertTrue(notifications().isEmpty())
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        val texts = listOf(com.afollestad.materialdialogs.R.id.md_text_title, com.afollestad.materialdialogs.R.id.md_text_message)
            .map { dialog.findViewById<android.widget.TextView>(it).text.toString() }
        assertEquals(listOf("Notice", "New version"), texts)
    }

    @Test
    fun disabledNotificationsShowNothing() {
        // commit writes synchronously, so the value 0 is in place before the message arrives.
        PrefUtils.preferences(app).edit().putInt("NOTIFICATION_IS_ENABLE", 0).commit()
        receive("title" to "Pay day", "message" to "Check your hours")
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aNewTokenIsStored() {
        Robolectric.buildService(FireBaseMessagingService::class.java).create().get().onNewToken("token-1")
        // The token is kept under PUSH_TOKEN in the app's preferences.
        assertEquals("token-1", PrefUtils.preferences(app).getString("PUSH_TOKEN", null))
    }
}
