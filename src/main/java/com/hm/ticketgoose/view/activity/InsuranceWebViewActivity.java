/*
 * Hosts InsuranceWebViewFragment in the content frame, handing it the intent extras as its
 * arguments, and starts the fragment's work once activity creation has finished.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.InsuranceWebViewFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class InsuranceWebViewActivity extends IFragmentActivity {

    private InsuranceWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inflater_content_frame_left);
        fragment = new InsuranceWebViewFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // init is called in onPostCreate, after onStart, instead of straight after the commit in
        // onCreate, which only schedules the transaction.
        fragment.init();
    }
}
