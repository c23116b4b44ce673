/*
 * Bare host that hides the action bar and shows AlarmFragment as a dialog.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hm.ticketgoose.view.fragment.AlarmFragment;

public class AlarmActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        // After recreation the fragment manager restores the dialog itself. Showing it again here
        // would create a second copy.
        if (savedInstanceState == null) {
            AlarmFragment alarmFragment= new AlarmFragment();
            alarmFragment.show(getSupportFragmentManager(), "Alarm");
        }
    }


}
