/*
 * Asks for either a mobile number or an e-mail address in an alert dialog, switching the text
 * field's hint, keyboard type and input filters when the radio choice changes. Done passes the
 * trimmed text and the checked radio button id to the listener, and Cancel only notifies it.
 * Closing is left to the listener calling dismiss after show.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.hm.ticketgoose.R;

public class SmsEmailDialog extends AlertDialog.Builder implements View.OnClickListener,RadioGroup.OnCheckedChangeListener
{
	private SmsEmailDialogListener smsEmailDialogListener = null;
	private RadioGroup rgSmsEmail;
	private EditText etMobileEmail;
	private AlertDialog alertDialog;
	public SmsEmailDialog(Context context)
	{	
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.dialog_smsemail, null);
		rgSmsEmail = (RadioGroup)dialogLayout.findViewById(R.id.smsemail_group);
		rgSmsEmail.setOnCheckedChangeListener(this);	
		etMobileEmail= (EditText)dialogLayout.findViewById(R.id.smsemail_txt_edittext);
		dialogLayout.findViewById(R.id.smsemail_btn_done).setOnClickListener(this);
		View cancel = dialogLayout.findViewById(R.id.smsemail_btn_cancel);
		cancel.setOnClickListener(this);
		// mutate gives this button its own drawable state, so the reduced alpha of 155 out of 255
		// dims only this background and not other views sharing the same drawable.
		cancel.getBackground().mutate().setAlpha(155);
		this.setView(dialogLayout);
	}
	
	
		public void setSmsEmailDialogListener(SmsEmailDialogListener smsEmailDialogListener) {
		this.smsEmailDialogListener = smsEmailDialogListener;
	}
	public SmsEmailDialogListener getSmsEmailDialogListener() {
		return smsEmailDialogListener;
	}

	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.smsemail_btn_done:
			String smsEmail= etMobileEmail.getText().toString().trim();
			// The listener must be set first; the text is not validated here, and the radio id is
			// -1 if nothing is checked.
			smsEmailDialogListener.onClickDone(smsEmail, rgSmsEmail.getCheckedRadioButtonId());
			break;
		case R.id.smsemail_btn_cancel:
			smsEmailDialogListener.onClickCancel();
			break;
		default:
			break;
		}
	
	}
	
	public AlertDialog show()
	{
		alertDialog = super.show();
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return alertDialog;
	}
	
	public void dismiss()
	{
		alertDialog.dismiss();
	}


	public void onCheckedChanged(RadioGroup group, int checkedId) {
		  // Clearing first matters because new filters only act on later edits, so text from the
		  // other mode would otherwise stay, such as a 12-character e-mail left in the 10-digit
		  // number field.
		  etMobileEmail.setText("");
		switch (checkedId) {
		case R.id.sms_radiobutton:
			etMobileEmail.setHint(R.string.mobile_number);
			etMobileEmail.setInputType(InputType.TYPE_CLASS_NUMBER);
			InputFilter.LengthFilter limitfilter = new InputFilter.LengthFilter(10);
			etMobileEmail.setFilters(new InputFilter[] { limitfilter });
			break;
		// Any id other than the SMS button, including -1 after the group is cleared, sets up
		// e-mail entry.
		default:
			etMobileEmail.setHint(R.string.email);
			// Rejects whitespace in the e-mail address
			InputFilter filter = new InputFilter() {
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					for(int i = start; i < end; i++) {
				        // One whitespace character rejects the whole insertion, so pasting "a b"
				        // adds nothing, while returning null keeps the input as typed.
				        if (!Character.isLetter(source.charAt(i)) && Character.isWhitespace(source.charAt(i))) {
				            return "";
				        }
				    }
				    return null;
				}
				};
			InputFilter.LengthFilter maxLenghtfilter = new InputFilter.LengthFilter(50);
			etMobileEmail.setFilters(new InputFilter[] { filter , maxLenghtfilter});
			etMobileEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		}	
	}
	
	public void showError()
	{
		// Passing null clears any error shown on the field rather than setting one.
		etMobileEmail.setError(null);
	
	}
	
}
