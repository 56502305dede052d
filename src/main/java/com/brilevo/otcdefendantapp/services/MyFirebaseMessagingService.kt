/*
 * Turns incoming push messages into system notifications, a sound and an in-app broadcast. When a
 * message carries a data payload, onMessageReceived reads its Title, Body and Data keys, parses
 * Data as a ContentNotification for the id and type, and passes the resulting Notification to
 * sendNotification. sendNotification first plays a sound chosen by type, then posts a notification
 * that opens TabBarMain with the notification as JSON, and finally sends the same JSON as a local
 * broadcast. The ringTone field is shared state that each sound replaces.
 */
package com.brilevo.otcdefendantapp.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.TabBarMain
import com.brilevo.otcdefendantapp.models.ContentNotification
import com.brilevo.otcdefendantapp.models.Notification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    /**
     * Holds the last ringtone created by soundNotification; it is assigned only there, so reading
     * it before any sound has played throws.
     */
    lateinit var ringTone:Ringtone

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: $remoteMessage")

        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)

            // Missing keys become empty strings, so the notification still shows with a blank
            // title or text.
            val title = remoteMessage.data["Title"] ?: ""
            val message = remoteMessage.data["Body"] ?: ""
            val itemData = remoteMessage.data["Data"] ?: ""
            val gson = Gson()
            // Gson returns null for an empty string, so an absent Data key gives a null result;
            // the safe calls below then fall back to id 1 and type 0, and type 0 later picks the
            // default notification sound.
            val infoNotification = gson.fromJson(
                itemData, ContentNotification::class.java
            )
            val notification = Notification(
                idNotification = infoNotification?.IdNotification ?: 1,
                idTypeNotification = infoNotification?.IdTypeNotification ?: 0,
                contentNotification = message,
                titleNotification = title
            )
            sendNotification(notification)
            handleNow()
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification title: ${it.title}")
            Log.d(TAG, "Message Notification Body: ${it.body}")
            if (it.body == null){
            }
        }

    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationToServer(token)
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationToServer(token: String) {

        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    private fun sendNotification(notification: Notification) {
        // The sound starts before the notification is posted, and even if it fails, because
        // soundNotification catches its own exceptions.
        soundNotification(notification)
        val gson = Gson()
        val json = gson.toJson(notification)
        val intent = Intent(this, TabBarMain::class.java)
        Log.w("NOTIFICATION_RECEIVED", json)
        // TabBarMain can check the boolean extra to tell a launch from a notification tap, then
        // read the JSON extra.
        intent.putExtra(Global.CLICK_NOTIFICATION, true)
        intent.putExtra(Global.NOTIFICATION_DATA, json);
        // With CLEAR_TOP and SINGLE_TOP, a running TabBarMain is brought forward and gets the
        // intent through onNewIntent instead of a new instance, and any activities above it are
        // closed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Android 12 and later require every PendingIntent to declare its mutability. Request code
        // 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent, and each
        // call overwrites its extras with the latest notification's JSON.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
         val channelId = getString(R.string.default_notification_channel_id)

        // The builder's own sound is null because the sound is played separately; the channel id
        // here must match the channel created below on Android 8 and later.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(notification.titleNotification)
            .setContentText(notification.contentNotification)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(null)
            .setChannelId(channelId)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android 8. Creating a channel whose id already exists does
            // not change its importance or sound, so the settings below take effect only the first
            // time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
                val channel = NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH
                )
                // The channel plays no sound of its own: soundNotification plays it.
                channel.setSound(null, audioAttributes)
                notificationManager.createNotificationChannel(channel)
            }


        // The id is random in 0..1000 inclusive, so most new notifications stack instead of
        // replacing the last one. A repeated id replaces the notification already shown with that
        // id.
        val id = (0..1000).random()
        notificationManager.notify(id, notificationBuilder.build())

        // The local broadcast stays inside this app's process, so only receivers registered in the
        // app, such as an open screen, get the JSON.
        val broadcastIntent = Intent(Global.ACTION_BROADCAST_NOTIFICATION);
        broadcastIntent.putExtra(Global.NOTIFICATION_DATA, json);
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent);
    }

    /**
     * Type 16 plays the app's bundled alarma raw resource, and any other non-null type plays the
     * device's default notification sound. Any exception from looking up or playing the ringtone
     * is printed and swallowed, so posting the notification still goes ahead.
     */
    private fun soundNotification(notificationData: Notification){
        try {
            // Notification type 16 plays the alarm sound, other known types the default one
            if (notificationData.idTypeNotification == 16){
                Log.w("soundNotification", "active alarm Sound")
                val uri = Uri.parse("android.resource://" + this.packageName + "/raw/alarma")
                ringTone = RingtoneManager.getRingtone(applicationContext, uri)
                if (!ringTone.isPlaying)
                    ringTone.play()
            }else{
                if (notificationData.idTypeNotification != null && notificationData.idTypeNotification != 16) {
                    Log.w("soundNotification", "active default Sound")
                    val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    ringTone = RingtoneManager.getRingtone(applicationContext, notification)
                    if (!ringTone.isPlaying)
                        ringTone.play()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
