package com.hm.ticketgoose.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.hm.ticketgoose.common.TicketGoose;

/**
 * The wake-up call going off: rings the alarm tone and tells the traveller the bus is within the
 * chosen distance of the dropping point. Stop silences it and closes the hosting AlarmActivity.
 */
public class AlarmFragment extends DialogFragment {

    private Ringtone ringtone;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int distance = TicketGoose.getTicketGoose().getWakeupCallDistance();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Wake-up call");
        builder.setMessage("You are within " + distance + " km of your dropping point. Time to wake up!");
        builder.setPositiveButton("Stop", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ringtone == null) {
            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            ringtone = RingtoneManager.getRingtone(getActivity(), alarmUri);
        }
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ringtone != null) {
            ringtone.stop();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
