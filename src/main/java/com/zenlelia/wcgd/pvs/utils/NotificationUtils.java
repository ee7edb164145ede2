/*
 * Posts notifications for incoming MQ messages. On Android 8 and up, the constructor registers the
 * channel once. sendNotification turns msgCode into a msgType extra, builds the tap intent and
 * posts the notification under the caller's id. It then logs the id, code and type. Posting again
 * with the same id replaces the notification already shown, and clearAllNotify removes all of
 * them.
 */
package com.zenlelia.wcgd.pvs.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;

/**
 * Status-bar notifications for MQ messages. A tap brings MainActivity (singleTask, so it arrives
 * in onNewIntent) with the String extra "msgType": "1" downloads (8004/8005), "2" alarm messages
 * (8018), "3" the camera list (anything else).
 */
public class NotificationUtils {

    private static final String TAG = "NotificationUtils";
    private static final String CHANNEL_ID = "pvs_message";
    private static final String CHANNEL_NAME = "消息通知";

    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationUtils(Context context) {
        // The application context is kept so that the instance does not hold on to an activity
        // that was passed in.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel exists, the app cannot raise its importance, so a later change to
            // IMPORTANCE_HIGH here does not reach devices that already have the channel.
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void sendNotification(String title, String content, int notificationId, int msgCode) {
        String msgType;
        // For example, 8005 gives "1", 8018 gives "2", and any other code, such as 8010, falls to
        // "3".
        switch (msgCode) {
            case 8004:
            case 8005:
                msgType = "1";
                break;
            case 8018:
                msgType = "2";
                break;
            default:
                msgType = "3";
                break;
        }
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msgType", msgType);
        // The notification id is the request code, so each notification keeps its own extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android 8 and up, a notification must name an existing channel or the system will not
        // show it.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(mContext, CHANNEL_ID)
                : new Notification.Builder(mContext);
        // setAutoCancel removes the notification once it is tapped.
        builder.setSmallIcon(R.mipmap.vid_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        mManager.notify(notificationId, builder.build());
        LogUtils.iTag(TAG, "sendNotification", notificationId, msgCode, msgType);
    }

    /**
     * This cancels every notification this app is showing, not only the ones posted through this
     * class.
     */
    public void clearAllNotify() {
        mManager.cancelAll();
    }
}
