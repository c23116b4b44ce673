/*
 * Callbacks for the Cancel and Done buttons of SmsEmailDialog.
 */
package com.hm.ticketgoose.view.widgets;

public interface SmsEmailDialogListener 
{
	void onClickCancel(); 
	void onClickDone(String smsEmail, int selectedId);
}
