/*
 * Callbacks from SmsEmailDialogNew, including a contact-pick request carrying the field's hint.
 */
package com.hm.ticketgoose.view.widgets;

public interface SmsEmailDialogListenerNew {
	void onClickCancel();

	void onClickDone(String smsEmail, int selectedId);

	void onClickPickContact(String data);
}
