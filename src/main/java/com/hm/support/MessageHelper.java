package com.hm.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hm.ticketgoose.common.TicketGoose;

/**
 * Shows a short toast with the application context the app keeps. It may be called from any
 * thread: the toast is posted to the main thread.
 */
public class MessageHelper {

	public static void show(final String message) {
		final Context context = TicketGoose.getTicketGoose();
		if (context == null) {
			// Before the application is created there is nothing to show the toast with.
			Logger.logWarning("MessageHelper", message);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
