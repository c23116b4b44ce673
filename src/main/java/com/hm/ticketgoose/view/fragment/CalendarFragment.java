/*
 * Builds an empty AlertDialog on the host activity, with no title, message or buttons, as this
 * dialog fragment's dialog.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class CalendarFragment extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).create();
	}
}
