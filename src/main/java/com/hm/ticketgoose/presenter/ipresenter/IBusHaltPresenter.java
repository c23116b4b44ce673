/*
 * Declares a create hook with saved state, a motel click taking a request code, a recommend action
 * and an Activity-result handler.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

public interface IBusHaltPresenter {
    void onCreateBusHalt(Bundle savedInstanceState);
    void onClickMotel(int requestCode);
    void onClickRecommend();
    void onGetResult(int requestCode, int resultCode, Intent data);
}
