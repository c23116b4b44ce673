/*
 * Builds a single-choice dialog where tapping an item reports the chosen SpinnerDTO, the caller's
 * id and the index to an IPopupAlertListener, then dismisses the dialog. One constructor takes
 * ready SpinnerDTO items and shows their values. The other wraps plain strings into SpinnerDTOs
 * whose ids are their indexes as text. In both, _spinner and the displayed labels are in the same
 * order, so the tapped index picks the matching item.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;

public class AlertDialogSpinner extends AlertDialog.Builder {

    private IPopupAlertListener _iPopupListener = null;
    /**
     * Passed back unchanged with every selection, so one listener can tell apart several dialogs
     * it opened.
     */
    private int _id = -1;
    private SpinnerDTO[] _spinner;

    public AlertDialogSpinner(Context context, IPopupAlertListener iPopupAlertListener, int id, String title, SpinnerDTO[] choices, int selectedIndex) {

        super(context);
        _iPopupListener = iPopupAlertListener;
        _id = id;
        _spinner = choices;

        // With null choices, neither a title nor items are set.
        if (choices != null) {
            _spinner = choices;
            String[] values = new String[choices.length];
            int index = 0;
            for (SpinnerDTO spinner : choices) {
                values[index] = spinner.getValue();
                index++;
            }

            this.setTitle(title);
            setChoices(values, selectedIndex);
        }

    }

    public AlertDialogSpinner(Context context, IPopupAlertListener iPopupAlertListener, int id, String title, String[] choices, int selectedIndex) {

        super(context);
        _iPopupListener = iPopupAlertListener;
        _id = id;
        if (choices != null) {
            SpinnerDTO[] spinnerArray = new SpinnerDTO[choices.length];
            int index = 0;
            for (String spinnerString : choices) {
                SpinnerDTO spinner = new SpinnerDTO();
                spinner.setValue(spinnerString);
                // Example: choices {"AC", "Sleeper"} get ids "0" and "1".
                spinner.setId("" + index);
                spinnerArray[index] = spinner;
                index++;
            }

            _spinner = spinnerArray;

            this.setTitle(title);
            setChoices(choices, selectedIndex);
        }
    }

    public void setChoices(String[] choices, int selectedIndex) {

        this.setSingleChoiceItems(choices, selectedIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                _iPopupListener.onSelectedListener(_spinner[which], _id, which);
                dialog.dismiss();
            }
        });
    }
}
