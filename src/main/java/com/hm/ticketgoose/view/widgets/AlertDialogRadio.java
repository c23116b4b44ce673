/*
 * Builds a single-choice dialog fragment whose host activity must implement AlertPositiveListener.
 * onAttach enforces this by casting and rethrowing with a clearer message. The dialog is built
 * from the "title", "values" and "position" arguments, and OK reports the list's checked position
 * at that moment.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogRadio extends DialogFragment {

    AlertPositiveListener alertPositiveListener;

    public interface AlertPositiveListener {
        void onPositiveClick(int position);
    }

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Read from the list view because the choices were given no item listener; this is -1
            // (ListView.INVALID_POSITION) when nothing is checked.
            int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            alertPositiveListener.onPositiveClick(position);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            alertPositiveListener = (AlertPositiveListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AlertPositiveListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = this.getArguments();
        // A missing key yields 0, so the first value is then preselected.
        int position = bundle.getInt("position");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(bundle.getString("title"));
        builder.setSingleChoiceItems(bundle.getStringArray("values"), position, null);
        builder.setPositiveButton("OK", positiveListener);
        builder.setNegativeButton("Cancel", null);

        return builder.create();
    }
}
