/*
 * Receives Firebase Cloud Messaging events and turns data payloads into either an in-app broadcast
 * or a system notification. onMessageReceived converts the payload map into NotificationData and
 * hands it to showNotification. If the app is in the foreground, showNotification broadcasts the
 * data locally. Otherwise it checks the notification preference and then calls
 * showTextNotification or showImageNotification, depending on whether a photo URL is present. Both
 * of those methods read the NotificationData back from the intent extra, so it must be attached
 * first. onNewToken saves the token to preferences, logs it and subscribes to two topics.
 */
package com.meldatro.apps.simpleparttimerecord.services.fcm

import util.NotificationHelper
import util.ObjectUtils
import logging.Logger
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import broadcast.LocalBroadcaster
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.data.NotificationData
import com.meldatro.apps.simpleparttimerecord.ui.splash.SplashActivity
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import common.utils.PrefUtils

class FireBaseMessagingService : FirebaseMessagingService() {
    /**
     * Replaced with a new NotificationHelper each time a notification is shown, so it holds
     * nothing between messages.
     */
    private var notificationHelper: NotificationHelper? = null

    private fun showTextNotification(context: Context, title: String?, message: String?, timeStamp: String, intent: Intent) {
        notificationHelper = NotificationHelper(context)
        // Requires the "notification" extra, which showNotification puts on the intent before
        // calling here. Without it, the !! on notificationData below throws.
        val notificationData = intent.getParcelableExtra<NotificationData>("notification")

        // Tapping the notification opens SplashActivity in a new task and clears any existing task
        // first.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.sendNotification(
            title,
            message,
            timeStamp,
            intent,
            notificationData!!.priority,
            notificationData
        )
    }

    private fun showImageNotification(context: Context, title: String?, message: String?, timeStamp: String, intent: Intent, imageUrl: String?) {
        notificationHelper = NotificationHelper(context)
        val notificationData = intent.getParcelableExtra<NotificationData>("notification")

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.sendImageNotification(
            title,
            message,
            timeStamp,
            intent,
            notificationData!!.priority,
            notificationData,
            imageUrl
        )
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from: String? = remoteMessage.from

        Logger.log("From: $from")
        if (ObjectUtils.isNullOrEmpty(remoteMessage)) {
            Logger.log("remoteMessage == null")
            return
        }
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // Any exception from conversion or display is caught and logged, so a bad payload only
            // drops that one message.
            try {
                // The payload is a String-to-String map. Writing it out as JSON and reading it
                // back lets Jackson fill NotificationData's properties from the map keys.
                val mapper = ObjectMapper()
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true)
                val json: String =
                    mapper.writeValueAsString(remoteMessage.data)
                Logger.log("Message Data $json")
                val notificationData: NotificationData? =
                    mapper.readValue(json, NotificationData::class.java)
                //얻어낸 데이터 담기
                if (notificationData != null) {
                    notificationData.from = from
                    showNotification(remoteMessage, notificationData)
                }
            } catch (e: Exception) {
                Logger.error(e, "notification data json parsing")
            }
        }
    }

    /**
     * Called when the push token is refreshed: stores it and subscribes to the notice topics.
     */
    override fun onNewToken(token: String) {
        Logger.log("Refreshed token: $token")

        savePushToken(token)
        sendRegistrationToServer(token)
        // Subscribes again on every token refresh, so the device stays on both broadcast topics.
        FirebaseMessaging.getInstance().subscribeToTopic("notice")
        FirebaseMessaging.getInstance().subscribeToTopic("notice_android")
    }

    private fun showNotification(remoteMessage: RemoteMessage, notificationData: NotificationData) {
        // The app name is the title unless the payload supplies a non-empty title.
        var title: String? = applicationContext.getString(R.string.app_name)
        if (!ObjectUtils.isNullOrEmpty(notificationData.title)) {
            title = notificationData.title
            Logger.log("타이틀 : $title")
        }

        val intent = Intent(applicationContext, SplashActivity::class.java)
        // While the app is in the foreground, no system notification is shown. The data goes out
        // as a local broadcast with priority 0.
        if (NotificationHelper.isAppInForeground(applicationContext)) {
            Logger.log("app is in foreground")
            notificationData.priority = 0
            broadcastNotification(notificationData)
            return
        } else { //background
            Logger.log("app is in background")
            // The default of 1 means notifications are on unless the preference has been stored as
            // 0.
            if (PrefUtils.getInt(
                    applicationContext,
                    "NOTIFICATION_IS_ENABLE",
                    1
                ) == 0
            ) {
                Logger.log("""설정에 알림 설정에 따라 알람 유무 : ${PrefUtils.getInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1)}""")
                return
            }
            // This must come before the show calls, because they read the data back from this
            // extra.
            intent.putExtra("notification", notificationData)
            // A null or empty photoUrl leads to a text notification. Any other value is passed on
            // as the image URL.
            if (TextUtils.isEmpty(notificationData.photoUrl)) {
                showTextNotification(
                    applicationContext,
                    title,
                    notificationData.message,
                    "${notificationData.timeStamp}",
                    intent
                )
            } else {
                showImageNotification(
                    applicationContext,
                    title,
                    notificationData.message,
                    "${notificationData.timeStamp}",
                    intent,
                    notificationData.photoUrl
                )
            }
        }
        // Reached only on the background path after a notification was shown, because the
        // foreground and disabled cases return earlier.
        Logger.log("\n[FCM JSON DATA START]\n$notificationData\n[FCM JSON DATA END]\n")
    }

    private fun broadcastNotification(notificationData: NotificationData){
        // Only receivers registered through LocalBroadcaster for this action string get the
        // payload.
        val intent = Intent("com.meldatro.apps.simpleparttimerecord.NOTIFICATION_RECEIVER")
        intent.putExtra("notification", notificationData)
        LocalBroadcaster.getInstance(this).send(intent)
    }

    /**
     * Persist token to shared preference.
     *
     * @param token The new token.
     */
    private fun savePushToken(token: String) {
        // Stored under "PUSH_TOKEN" and replaced on each refresh, so only the latest token is
        // kept.
        PrefUtils.setString(applicationContext, "PUSH_TOKEN", token)
    }

    /**
     * Only logs the token; nothing is sent.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
        Logger.log("sendRegistrationToServer : $token")
    }
}
