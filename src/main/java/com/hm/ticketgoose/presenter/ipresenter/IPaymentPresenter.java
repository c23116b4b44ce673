package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares creation from a Bundle, page-start, progress and page-finish callbacks, and a back
 * action.
 */
public interface IPaymentPresenter {

    void onCreatePaymentWebview(Bundle bundle);

    void onPageStarted(final String url);

    void onProgressChanged(int newProgress);

    void onPageFinished(final String url);

    void onClickBack();
}
