package com.hm.ticketgoose.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.view.activity.AlarmActivity;

/**
 * Broadcast target of the alarm built in WakeupCallService. It passes on the stored wakeup
 * distance as text and raises the alarm screen, which shows that distance.
 */
public class MyStartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        sendNotification(context,TicketGoose.getTicketGoose().getWakeupCallDistance()+"");
    }

    private void sendNotification(Context context, String msg) {
        context.startActivity(new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
