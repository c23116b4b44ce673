package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares a create hook taking saved state and a resume hook.
 */
public interface IMotelLocationPresenter {
    void onCreateMotelLocation(Bundle savedInstanceState);
    void onResumeMotelLocation();
}
