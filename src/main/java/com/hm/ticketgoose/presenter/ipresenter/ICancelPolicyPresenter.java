package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;

/**
 * Declares a single create hook that receives the starting Intent.
 */
public interface ICancelPolicyPresenter {
    void onCreateCancelPolicy(Intent intent);
}
