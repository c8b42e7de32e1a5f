/*
 * Firebase messaging service that forwards new tokens to the server and turns data pushes into
 * system notifications. Each incoming message first starts a NotificationLoader refresh of the
 * stored notification list. If the message has a data payload, it is converted to JSON and its
 * title, message, command and image fields are read. sendNotification optionally downloads the
 * image, picks a target activity from the command, makes sure the notification channel exists and
 * posts the notification.
 */
package com.dalvatec.tmrsales.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.activity.LoginActivity;
import com.dalvatec.tmrsales.httputils.NotificationLoader;
import com.dalvatec.tmrsales.utils.MyUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Used for both the builder and the channel; the two must match for the notification to appear
     * on that channel.
     */
    private static final String CHANNEL_ID = "TMR_CHANNEL_01";
    private static final String CHANNEL_NAME = "TMR CHANNEL";


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "New token id:" + s);
        // Sends every newly issued token to the server so pushes can reach this install.
        new MyUtils().sendTokenIDtoServer(s, getApplicationContext());


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        //fetching current list and fetching data from server

        NotificationLoader notificationLoader=new NotificationLoader(getApplicationContext());
        // Runs for every message, with or without a data payload; the refresh is asynchronous and
        // does not wait for the notification shown below.
        notificationLoader.loadNotifications();




        if (remoteMessage == null)
            return;


        // Messages without a data payload stop here, so only data messages produce a notification
        // from this service.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                JSONObject json = new JSONObject(remoteMessage.getData());
                handleDataMessage(getApplicationContext(), json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void handleDataMessage(Context context, JSONObject json) {
        Log.e(TAG, "push json (Data message): " + json.toString());

        try {

            // getString throws if any of the four keys is absent, so a payload missing even the
            // image key shows no notification.
            String  title = json.getString("title");
            String msg = json.getString("message");
            String command = json.getString("command");
            String image_url = json.getString("image");
            sendNotification( title, msg ,command,image_url);

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    private void sendNotification(String title, String msg,String command, String image_url) {
        Log.d(TAG, "send notification..." + command);
        Bitmap mbitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_notification_icon);

        Bitmap mipmap = BitmapFactory
                .decodeResource(this.getResources(), R.mipmap.tmr_group_logo);

        Bitmap image_bitmap=null;
        // A null or empty image URL skips the download; otherwise the image is fetched on the
        // current thread, and an IOException just leaves the plain text style in place.
        if (image_url!=null){
            if (!image_url.isEmpty()) {

                // downloading the optional picture shown in the expanded notification
                try {
                    try (InputStream stream = new URL(image_url).openStream()) {
                        image_bitmap = BitmapFactory.decodeStream(stream);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        PendingIntent pendingIntent=null;

        // Matched ignoring case, so "reg_appr" also opens the login screen.
        if (command.equalsIgnoreCase("REG_APPR")) {
// sending to login page
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        }

        else {
// sending to home page
            Intent intent = new Intent(MyFirebaseMessagingService.this, HomeActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Matched with case, unlike the login check; for every other command, the home screen is
        // told to open its notification page.
        if (!command.equals("plot_info")) {
            intent.putExtra("notification_page", true);
        }
        pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this,
                0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE);
}


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle(title);
        mBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        mBuilder.setContentText(msg);
        mBuilder.setAutoCancel(true);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentInfo(title);
        mBuilder.setLargeIcon(mipmap);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));

        // Replaces the big-text style set above, so with an image the message shows only as the
        // summary line.
        if (image_bitmap!=null) {
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image_bitmap)
                    .setSummaryText(msg)

                    .bigLargeIcon((Bitmap) null));
        }
        mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        mBuilder.setSmallIcon(R.drawable.ic_notification_icon);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // if this is available, sound etc can be done from channel list
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Created on every notification; creating a channel that already exists keeps the user's
        // existing importance and sound settings for it.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        notificationChannel.setDescription("TMR Notification Channel");
        notificationChannel.setShowBadge(true);
        notificationChannel.canShowBadge();
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.parseColor("#cb3438"));
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
        notificationManager.createNotificationChannel(notificationChannel);

/* Display the notification*/
        notificationManager.notify(new Random().nextInt(8999) + 1000, mBuilder.build());

        Log.d(TAG, "Nofification displayed:" + msg);
    }
}
