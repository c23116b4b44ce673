package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares creation from a Bundle, then page-start, progress and page-finish callbacks, the same
 * shape as IInsuranceWebViewPresenter.
 */
public interface ICabWebViewPresenter {
    void onCreateCabWebview(Bundle bundle);

    void onPageStarted(final String url);

    void onProgressChanged(int newProgress);

    void onPageFinished(final String url);
}
