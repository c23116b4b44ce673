/*
 * Hosts CabWebViewFragment in a single content frame, passing the launch extras to it as
 * arguments. The fragment's init is called from onPostCreate instead of right after commit, since
 * commit only schedules the replace, so the fragment is attached before init runs.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.CabWebViewFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class CabWebViewActivity extends IFragmentActivity {
    private CabWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inflater_content_frame_left);
        fragment = new CabWebViewFragment();
        // Arguments must be set before the fragment is added, as Fragment.setArguments does not
        // allow changes once the fragment is attached.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragment.init();
    }

    @Override
    public void onSingleClick(View view) {}
}
