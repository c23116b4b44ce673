package com.hm.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;

import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the phone numbers of a booking (the boarding point's and customer care's);
 * choosing one opens the dialer with it.
 */
public class CallDialog {

	private final Activity activity;

	public CallDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Fills the dialog with the booking's numbers and shows it.
	 */
	public void bindDetails(BookingDetailsResponseDTO booking) {
		final List<String> numbers = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		addNumbers(booking.getBoardingContactNo(), "Boarding point", numbers, labels);
		addNumbers(booking.getTicketgooseContactDetails(), "Customer care", numbers, labels);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Call");
		if (numbers.isEmpty()) {
			builder.setMessage("No contact number available");
		} else {
			builder.setAdapter(new ArrayAdapter<String>(activity,
					android.R.layout.select_dialog_item, labels),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:" + numbers.get(which)));
							activity.startActivity(intent);
						}
					});
		}
		builder.setNegativeButton(android.R.string.cancel, null);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * A field may hold several numbers separated by commas or slashes.
	 */
	private static void addNumbers(String field, String label, List<String> numbers, List<String> labels) {
		if (field == null) {
			return;
		}
		for (String number : field.split("[,/]")) {
			number = number.trim();
			if (number.length() > 0) {
				numbers.add(number);
				labels.add(label + ": " + number);
			}
		}
	}
}
