/*
 * Receives Firebase Cloud Messaging tokens and messages. A new token is passed to PushDelegate,
 * the stored event ID is reset and the registration service is started. An incoming message goes
 * first to PushDelegate; if PushDelegate does not take it and it carries data, its title and
 * message are posted as a notification. If an IllegalStateException occurs, the message is treated
 * as a chat message: the chat client is brought up for the conference named in receiver_id and the
 * message is passed on to result consumers.
 */
package com.velnevio.mydefaultpname;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.g_2;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.ResultConsumer;
import com.velnevio.mydefaultpname.chat.ChatHelper;
import com.velnevio.mydefaultpname.chat.SyncResultConsumer;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.content.ContextCompat;

import java.util.Random;

import com.google.firebase.messaging.RemoteMessage;

import push.PushDelegate;

public class GcmIntentService extends FirebaseMessagingService {

	@Override
	public final void onNewToken(final String token) {
        try {
            // An IllegalStateException from registration is ignored, so the rest of the token
            // handling still runs.
            PushDelegate.registerToken(token, "comcadmiumcdeventscribeAndroid");
        } catch (IllegalStateException ex) {
        }
        final Intent intent = new Intent(this, FcmRegistrationService.class);
        // Stores "-1" under the loadedEventID key before the registration service is started.
        g_2.s("loadedEventID", "-1");
        ContextCompat.startForegroundService(this, intent);
    }

	@Override
	public final void onMessageReceived(RemoteMessage message) {
        try {
            // Nothing is shown when PushDelegate handles the message or the data map is empty.
            if (!PushDelegate.handleRemoteMessage(message) && message.getData().size() > 0) {

                String title = message.getData().get("title");
                String body = message.getData().get("message");
                showNotification(getApplicationContext(), title, body);
            }
        } catch (IllegalStateException e) {
            // This branch also catches an IllegalStateException thrown while building or posting
            // the notification, not only one from PushDelegate.
            String cid = message.getData().get("receiver_id");
            // Reading the client runs ChatHelper's initialiser, which builds it.
            ChatHelper.getChatClient();
            if (d_2.y(cid)) {
                // the receiver id starts with the conference id, followed by "_"
                final String id = cid.split("_")[0];
                Conference conf = Conference.getConference(id);
                ChatHelper.initChat(conf).subscribe(new ResultConsumer(1, message, conf), new SyncResultConsumer(2));
            }
        }
    }

	public static void showNotification(final Context context, final String title, final String body) {
        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent notificationIntent = new Intent(context, ContainerLoadActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent. FLAG_IMMUTABLE is added from API 23.
        final PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
        		PendingIntent.FLAG_UPDATE_CURRENT
        		| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        // The app's short name is the visible title, the push title becomes the content text and
        // the body becomes the sub-text.
        Notification.Builder mBuilder =
			new Notification.Builder(context)
            .setContentTitle(context.getString(R.string.app_name_short))
            .setContentText(title)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setSubText(body)
            .setOnlyAlertOnce(true);
        mBuilder.setSmallIcon(R.drawable.ic_notification);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Matches the channel id created in EventScribeApplication.onCreate. Without it, API
            // 26+ would not show the notification.
            mBuilder.setChannelId(context.getString(R.string.channel_name));
        }
        Notification notification = mBuilder.build();

        // The id is random in 0–4999, so notifications usually stack separately; two that draw the
        // same id replace each other.
        mNotificationManager.notify(
        		new Random().nextInt(5000),
        		notification);

	}
}
