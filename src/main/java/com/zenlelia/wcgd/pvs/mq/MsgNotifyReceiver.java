/*
 * Broadcast receiver that, when triggered, only logs the MSGCODE string extra of the incoming
 * intent and starts nothing else.
 */
package com.zenlelia.wcgd.pvs.mq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlelia.wcgd.pvs.utils.LogUtils;

//消息通知判断
public class MsgNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("NotificationUtils", "消息被点击了"+intent.getStringExtra("MSGCODE"));
    }
}
