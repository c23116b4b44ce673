package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares creation from a Bundle and a progress callback.
 */
public interface ITGWebViewPresenter {
    void onCreateTgWebView(Bundle bundle);

    void onProgressChanged(int newProgress);
}
