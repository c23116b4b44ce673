/*
 * Hosts a PaymentFragment in content_frame with this intent's extras as its arguments, and
 * forwards back presses and post-create setup to it.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.PaymentFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class PaymentActivity extends IFragmentActivity {

    private PaymentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inflater_content_frame_left);

        fragment = new PaymentFragment();
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the fragment.
        fragment.onBackPressed();
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onCreate has already created the fragment, so it is never null here.
        fragment.init();
    }

}
