/*
 * Collects a mobile number or e-mail address, each in its own auto-complete field, and validates
 * it before handing it to a SmsEmailDialogListenerNew. The radio group decides which field is
 * visible and how it filters input. The text watcher reads the same radio state to fetch matching
 * contacts through Utils and swap in a new suggestion adapter. Done runs onClickSubmit, which
 * matches the visible field against a regex and either reports the value with the checked radio id
 * or shows a toast; as in the other dialogs, dismiss relies on show having been called.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.AutoCompleteArrayAdapter;
import com.hm.ticketgoose.model.dto.request_dto.AutoCompleteContactDTO;
import com.hm.ticketgoose.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SmsEmailDialogNew extends AlertDialog.Builder implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private SmsEmailDialogListenerNew smsEmailDialogListener = null;
	private RadioGroup rgSmsEmail;
	/**
	 * Holds the mobile number or contact name; etMobileEmail1 holds the e-mail address, and only
	 * one of the two is visible after a radio choice.
	 */
	public AutoCompleteTextView etMobileEmail;
	public AutoCompleteTextView etMobileEmail1;
	private AlertDialog alertDialog;
	private Context mContext;
	private RadioButton email_radiobutton, sms_radiobutton;

	ArrayList<AutoCompleteContactDTO> userContactsList;
	/**
	 * pattern and isValidate are rewritten on each submit and carry nothing between submits.
	 */
	boolean isValidate;
	Pattern pattern;
	/**
	 * Accepts an optional 91 country code (bare, or after "+", "0" or "00", optionally followed by
	 * a dash with spaces around it) or a single leading 0, then ten digits starting with 7, 8 or
	 * 9. For example "+919876543210" and "09876543210" match, while "5123456789" fails on its
	 * first digit.
	 */
	String validateMobile = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[789]\\d{9}$";
	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";

	public SmsEmailDialogNew(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.dialog_smsemailnew, null);
		mContext = context;
		rgSmsEmail = (RadioGroup) dialogLayout.findViewById(R.id.smsemail_group);
		rgSmsEmail.setOnCheckedChangeListener(this);
		etMobileEmail = (AutoCompleteTextView) dialogLayout.findViewById(R.id.smsemail_txt_edittext);
		// The watcher is attached to both etMobileEmail and etMobileEmail1.
		etMobileEmail.addTextChangedListener(new MyTextWatcher());
		etMobileEmail1 = (AutoCompleteTextView) dialogLayout.findViewById(R.id.smsemail_txt_edittext_1);
		etMobileEmail1.addTextChangedListener(new MyTextWatcher());
		email_radiobutton = (RadioButton) dialogLayout.findViewById(R.id.email_radiobutton);
		sms_radiobutton = (RadioButton) dialogLayout.findViewById(R.id.sms_radiobutton);
		dialogLayout.findViewById(R.id.smsemail_btn_done).setOnClickListener(this);
		View cancel = dialogLayout.findViewById(R.id.smsemail_btn_cancel);
		cancel.setOnClickListener(this);
		cancel.getBackground().mutate().setAlpha(155);
		this.setView(dialogLayout);

	}

	public void setSmsEmailDialogListener(SmsEmailDialogListenerNew smsEmailDialogListener) {
		this.smsEmailDialogListener = smsEmailDialogListener;
	}

	public SmsEmailDialogListenerNew getSmsEmailDialogListener() {
		return smsEmailDialogListener;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smsemail_btn_done:
			onClickSubmit();
			break;
		case R.id.smsemail_txt_edittext:
			smsEmailDialogListener.onClickPickContact(etMobileEmail.getHint().toString());
			break;
		case R.id.smsemail_btn_cancel:
			smsEmailDialogListener.onClickCancel();
			break;
		default:
			break;
		}

	}

	public AlertDialog show() {
		alertDialog = super.show();
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return alertDialog;
	}

	public void dismiss() {
		alertDialog.dismiss();
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.sms_radiobutton:
			// The field is cleared before its filters change, as new filters only apply to later
			// edits.
			etMobileEmail.setText("");
			etMobileEmail.setVisibility(View.VISIBLE);
			etMobileEmail1.setVisibility(View.GONE);
			etMobileEmail.setHint(R.string.enter_mobile_number_or_name);
			// Plain text rather than a number keyboard, so a contact name can be typed for lookup;
			// the 20-character cap leaves room for a prefixed and spaced number.
			etMobileEmail.setInputType(InputType.TYPE_CLASS_TEXT);
			InputFilter.LengthFilter limitfilter = new InputFilter.LengthFilter(20);
			etMobileEmail.setFilters(new InputFilter[] { limitfilter });
			
			break;
		case R.id.email_radiobutton:
			etMobileEmail1.setText("");
			etMobileEmail1.setVisibility(View.VISIBLE);
			etMobileEmail.setVisibility(View.GONE);
			etMobileEmail1.setHint(R.string.email);
			// Rejects whitespace in the e-mail address
			InputFilter filter = new InputFilter() {
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					for (int i = start; i < end; i++) {
						if (!Character.isLetter(source.charAt(i)) && Character.isWhitespace(source.charAt(i))) {
							return "";
						}
					}
					return null;
				}
			};
			InputFilter.LengthFilter maxLenghtfilter = new InputFilter.LengthFilter(50);
			etMobileEmail1.setFilters(new InputFilter[] { filter, maxLenghtfilter });
			etMobileEmail1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		default:
			break;
		}
	}

	public void showError() {
		// Shows the error only on the field of the checked mode.
		if (sms_radiobutton.isChecked()) {
			etMobileEmail.setError("Invalid mobile number");
		} else {
			// Also runs when neither radio button is checked.
			etMobileEmail1.setError("Invalid email id");
		}
	}

	/**
	 * One instance per field; each reads the radio state rather than which field changed.
	 */
	private class MyTextWatcher implements TextWatcher {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (sms_radiobutton.isChecked()) {
				// Lookups start at two characters; shorter text, including the clear on switching
				// to SMS mode, keeps the current suggestions.
				if (s != null && s.length() >= 2) {
					userContactsList = Utils.getContacts(mContext, s.toString());
					// A null or empty result leaves the previous adapter in place.
					if (userContactsList != null && userContactsList.size() > 0) {
						loadData();
					}
				}
			} else if (email_radiobutton.isChecked()) {
				// Like the mobile lookup, an unreadable contacts list gives no suggestions.
				try {
					// Runs on every change in e-mail mode, even an empty one such as the clear on
					// switching to e-mail.
					userContactsList = Utils.getNameEmailDetails1(mContext, s.toString());
				} catch (Exception e) {
					userContactsList = null;
				}
				if (userContactsList != null && userContactsList.size() > 0) {
					loadData1();
				}
			}
		}
	}

	private void loadData() {
		AutoCompleteArrayAdapter adapter = new AutoCompleteArrayAdapter(mContext, R.layout.autocomplete_contact, userContactsList);
		etMobileEmail.setAdapter(adapter);
		// Each lookup installs a new adapter; a threshold of 1 lets suggestions drop down once the
		// field holds one character.
		etMobileEmail.setThreshold(1);
	}

	private void loadData1() {
		AutoCompleteArrayAdapter adapter = new AutoCompleteArrayAdapter(mContext, R.layout.autocomplete_contact, userContactsList);
		etMobileEmail1.setAdapter(adapter);
		etMobileEmail1.setThreshold(1);
	}

	private void onClickSubmit() {
		if (sms_radiobutton.isChecked()) {
			pattern = Pattern.compile(validateMobile);
			String mobileno = etMobileEmail.getText().toString();
			// Spaces are removed before the empty check and the match, so "98765 43210" is tested
			// as "9876543210", and an all-space entry counts as empty.
			mobileno = mobileno.replaceAll("\\s", "");
			if (mobileno != null && mobileno.trim().length() > 0) {
				isValidate = pattern.matcher(mobileno).matches();
				if (isValidate) {
					// Passes the space-free number rather than the raw text, with the checked
					// radio id.
					smsEmailDialogListener.onClickDone(mobileno.toString().trim(), rgSmsEmail.getCheckedRadioButtonId());
				} else {
					Toast.makeText(mContext, "Please enter validate mobile number", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, "Please enter email id or mobile no", Toast.LENGTH_SHORT).show();
			}
		} else if (email_radiobutton.isChecked()) {
			pattern = Pattern.compile(emailPattern);
			String emailid = etMobileEmail1.getText().toString();
			if (emailid != null && emailid.trim().length() > 0) {
				// The untrimmed text is matched, so a leading or trailing space fails the match
				// even though the trimmed text was non-empty.
				isValidate = pattern.matcher(emailid).matches();
				if (isValidate) {
					smsEmailDialogListener.onClickDone(emailid.toString().trim(), rgSmsEmail.getCheckedRadioButtonId());
				} else {
					Toast.makeText(mContext, "Please enter validate email id", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, "Please enter email id or mobile no", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, "Please enter email id or mobile no", Toast.LENGTH_SHORT).show();
		}
	}
}
