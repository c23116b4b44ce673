/*
 * Builds a multi-choice dialog fragment that tracks which option indexes are ticked and gives that
 * list to a registered listener when OK is pressed. Callers use the three-argument show, which
 * copies the pre-selected positions into seletedItems before the dialog is built. onCreateDialog
 * then reads the labels and title from the fragment arguments and ticks the stored indexes. Each
 * tap adds an index to the same list or removes one from it.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertDialogCheckbox extends DialogFragment {

    /**
     * Replaced by a copy in show(manager, tag, list), so taps never change the caller's list.
     */
    private List<Integer> seletedItems = new ArrayList<Integer>();
    AlertCheckBoxListener alertPositiveListener;

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Passes the live list, not a copy. Nothing is reported if alertPositiveListener is
            // not set, e.g. after the fragment is recreated.
            if (alertPositiveListener != null) {
                alertPositiveListener.onPositiveClick(seletedItems);
            }

        }
    };

    static AlertDialogCheckbox newInstance() {
        return (new AlertDialogCheckbox());
    }


    public AlertDialogCheckbox() {
    }

    public interface AlertCheckBoxListener {
        void onPositiveClick(List<Integer> selectedItems);
    }

    public void setAlertPositiveListener(AlertCheckBoxListener alertActivity) {
        this.alertPositiveListener = alertActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Needs arguments holding a "bustype" string array; if no arguments were set, bundle is
        // null and this throws.
        String[] choices = bundle.getStringArray("bustype");
        boolean[] checkedItems = new boolean[choices.length];
        Arrays.fill(checkedItems, false);
        if (seletedItems != null) {
            int size = seletedItems.size();
            for (int index = 0; index < size; index++) {
                // Each stored index must be below choices.length: with 3 choices a stored 3 throws
                // ArrayIndexOutOfBoundsException.
                checkedItems[seletedItems.get(index)] = true;
            }
        }

        builder.setTitle(bundle.getString("title"));
        builder.setMultiChoiceItems(choices, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                if (isChecked) {

                    seletedItems.add(which);

                } else if (seletedItems.contains(which)) {

                    // Boxed so that remove(Object) deletes the value itself. Unticking option 2
                    // from [0, 2] gives [0]; remove(int 2) would instead look for position 2 and
                    // throw.
                    seletedItems.remove(Integer.valueOf(which));
                }
            }
        });

        builder.setPositiveButton("OK", positiveListener);
        builder.setNegativeButton("Cancel", null);

        return builder.create();
    }

    public void show(FragmentManager manager, String tag, List<Integer> checkedItemPosition) {
        seletedItems = new ArrayList<Integer>(checkedItemPosition);
        show(manager, tag);
    }
}
