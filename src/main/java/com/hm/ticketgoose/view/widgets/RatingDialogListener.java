package com.hm.ticketgoose.view.widgets;

/**
 * Callbacks of RatingDialog. The three ratings follow the order of the labels the dialog was
 * built with; 0 means not rated.
 */
public interface RatingDialogListener {

    void onClickDone(float rating1, float rating2, float rating3, String comments);

    void onClickCancel();
}
