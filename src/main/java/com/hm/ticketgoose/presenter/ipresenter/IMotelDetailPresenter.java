package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares a create hook with saved state, a review click by position, a resume hook and an
 * address action.
 */
public interface IMotelDetailPresenter {
    void onCreateMotelDetail(Bundle savedInstanceState);
    void onClickReview(int position);
    void onResumeBoardingMap();
    void onClickAddress();
}
