package com.hm.ticketgoose.presenter.ipresenter;

import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;

/**
 * Declares create, start, resume and stop hooks, a load-finished callback, an OTP popup taking a
 * UserProfileDTO, and permission and progress methods.
 */
public interface ISplashPresenter  {
    void onCreateSplash();
    void onStartSplash();
    void onResumeSplash();
    void onStopSplash();
    void onLoadSplashFinished();
    void showReadAutoOtpPopup(String otp, UserProfileDTO userProfileDTO);
    /**
     * Shares this and the next two signatures with IRuntimePermissionPresenter without extending
     * it.
     */
    boolean checkingRuntimePermission();
    boolean dismissProgressBar();
    void SDKPermissions();
}
