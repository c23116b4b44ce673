package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Declares point, seat, deck and transport actions, two spinner adapter setters, a board-point
 * listener, a create hook, progress and scroll callbacks, resume and a result handler.
 */
public interface ISeatSelectionPresenter {
    void onClickBoardingPoint();
    void onClickDropingPoint();
    void onClickBook();
    void onClickBoardingCount();
    /**
     * The first argument is typed Object, so an implementation must check or cast it; the second
     * is a View.
     */
    void onClickSeat(Object view, View lastTextView);
    void onClickDownArrow();
    void onClickUpper();
    void onClickLower();
    /**
     * Both adapter setters share this parameter list: Context, a spinner view int, a center
     * String, the String array of entries and the initially selected index.
     */
    void setCommonAdapter(Context context, int spinnerView, String spinnerCenter, String[] spinnerData, int selectedPosition);
    void setDropingAdapter(Context context, int spinnerView, String spinnerCenter, String[] spinnerData, int selectedPosition);
    void onClickTransport();
    void onClick_Inform();
    void onBoardPointListener(int lastValue, String positionString);
    void onCreateSeatSelection(Bundle savedInstanceState);
    void onProgressChanged(int progress);
    /**
     * Receives the current and previous scroll offsets as four ints.
     */
    void onSeatScrollChanged(int left, int right, int oldx, int oldy);
    void onResume();
    void onGetResults(int requestCode, int resultCode, Intent data);
}
