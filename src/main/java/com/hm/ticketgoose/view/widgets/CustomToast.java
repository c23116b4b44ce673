package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.hm.ticketgoose.R;

/**
 * Custom toast
 */
public class CustomToast extends Toast {
	/**
	 * One toast is shared by all callers. It is built with the application context of the first getToast call.
	 */
	private static CustomToast customToast;

	/**
	 * Constructor to initialize Toast.
	 *
	 * @param context the reference of the Activity
	 */
	private CustomToast(Context context) {
		super(context);
		// The offset of 30 is in pixels, not dp, so the gap above the bottom edge shrinks on
		// denser screens.
		setGravity(Gravity.BOTTOM, 0, 30);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflaterView = inflater.inflate(R.layout.inflater_custom_toast, null);
		setView(inflaterView);
	}

	/**
	 * Method to initialize Toast.
	 *
	 * @param context the reference of the Activity
	 */
	public static CustomToast getToast(Context context) {
		if (customToast == null) {
			customToast = new CustomToast(context.getApplicationContext());
		}
		return customToast;
	}

	/**
	 * Method to show message in the textview.
	 * @param message - The message that has to displayed in textview
     * @param duration - Sets the message that how long it has to be displayed
	 */
	public void show(String message, int duration) {
		setDuration(duration);
		// Toast.setText needs the inflated layout to contain a TextView with id
		// android.R.id.message. Otherwise it throws.
		setText(message);
		show();
	}

	/**Method to show message in the textview.
     * @param message - The message that has to displayed in textview
	 */
	public void show(String message) {
		// When no duration is given, LENGTH_LONG is used.
		setDuration(Toast.LENGTH_LONG);
		setText(message);
		show();
	}
}
