/*
 * Collects a recipient email or mobile number and an amount, then starts a wallet transfer through
 * WalletTransferPresenter. Text watchers report every edit to the presenter, and the mobile field
 * also offers matching phone contacts as suggestions. A transfer starts only once the user's
 * mobile number is on record and not flagged "00". Otherwise an OTP popup is shown first. The host
 * activity must implement onShowBalanceView, which updateBal calls to refresh the displayed
 * balance.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.AutoCompleteArrayAdapter;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.request_dto.AutoCompleteContactDTO;
import com.hm.ticketgoose.presenter.WalletTransferPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.WalletTransferView;

import java.util.ArrayList;

public class WalletTransferFragment extends IFragment implements WalletTransferView {
	private static final String TAG = "WalletTransferFragment";
	View rootView;
	AutoCompleteTextView edt__wallet_email_id, edt_wallet_mobile_no;
	EditText edt_wallet_transfer_amount;
	ImageButton btn_wallet_transfer;
	/**
	 * Created in onCreate and used by init, the click handler and both text watchers.
	 */
	WalletTransferPresenter walletTransferPresenter;
	onShowBalanceView onShowBalanceView;
	/**
	 * Replaced on each qualifying keystroke in the mobile field, and read by loadData to build the
	 * suggestion adapter.
	 */
	ArrayList<AutoCompleteContactDTO> userContactsList;
	private TextWatcher emailWatcher, mobileWatcher, amountWatcher;


	public static WalletTransferFragment newInstance() {
		return new WalletTransferFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast fails at attach time, and the rethrown exception names the activity that lacks
		// onShowBalanceView.
		super.onAttach(activity);
		try {
			onShowBalanceView = (WalletTransferFragment.onShowBalanceView) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onShowBalanceView");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		walletTransferPresenter = new WalletTransferPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wallet_transfer, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// init runs on every onResume, so viewForward is applied again on each resume. The text
		// watchers from the previous run are removed before new ones are added.
		init();
	}

	private void init() {

		edt__wallet_email_id = (AutoCompleteTextView) rootView.findViewById(R.id.edt__wallet_email_id);
		edt__wallet_email_id.removeTextChangedListener(emailWatcher);
		emailWatcher = new MyTextWatcher1(edt__wallet_email_id, "walletTransferEmailId");
		edt__wallet_email_id.addTextChangedListener(emailWatcher);

		edt_wallet_mobile_no = (AutoCompleteTextView) rootView.findViewById(R.id.edt_wallet_mobile_no);
		edt_wallet_mobile_no.removeTextChangedListener(mobileWatcher);
		mobileWatcher = new MyTextWatcher1(edt_wallet_mobile_no, "walletTransferMobileNo");
		edt_wallet_mobile_no.addTextChangedListener(mobileWatcher);

		edt_wallet_transfer_amount = (EditText) rootView.findViewById(R.id.edt_wallet_transfer_amount);

		btn_wallet_transfer = (ImageButton) rootView.findViewById(R.id.btn_wallet_transfer);
		btn_wallet_transfer.setOnClickListener(this);


		// The amount watcher is attached only after this call, so any change viewForward makes to
		// the amount field does not reach onTransferAmount. The email and mobile watchers are
		// already active at this point.
		walletTransferPresenter.viewForward(edt__wallet_email_id, edt_wallet_mobile_no, edt_wallet_transfer_amount);


		edt_wallet_transfer_amount.removeTextChangedListener(amountWatcher);
		amountWatcher = new MyTextWatcher(edt_wallet_transfer_amount);
		edt_wallet_transfer_amount.addTextChangedListener(amountWatcher);
	}


	@Override
	public void setEmailIdEnabled(boolean enable) {

	}

	@Override
	public void setMobileNumberEnabled(boolean enable) {

	}

	@Override
	public void setTransferAmountEnable(boolean enable) {

	}

	@Override
	public void showVerifyYourMobileNumber(int status) {

	}

	@Override
	public void onSingleClick(View view) {
		switch (view.getId()) {
			case R.id.btn_wallet_transfer:
				// With no mobile number on record, the popup opens without the edit option. With
				// one flagged "00", it opens with the edit option only when the popup number is
				// present and passes Utils.validatePhoneNumber. In every other case the transfer
				// is sent with the trimmed field values.
				TicketGoose ticketGoose = TicketGoose.getTicketGoose();
				if (!ticketGoose.isMobileNumberPresentOrNot()) {
					walletTransferPresenter.showReadAutoOtpPopup("NotShowEdit");
				} else {
					if (ticketGoose.isMobileNumberPresentOrNot()) {
						if (ticketGoose.getMobileNoVerify() != null && ticketGoose.getMobileNoVerify().equalsIgnoreCase("00")) {
							if (ticketGoose.getMobileNumberInPopup() != null && Utils.validatePhoneNumber(ticketGoose.getMobileNumberInPopup())) {
								walletTransferPresenter.showReadAutoOtpPopup("showEdit");
							} else {
								walletTransferPresenter.showReadAutoOtpPopup("NotShowEdit");
							}
						} else {
							walletTransferPresenter.onClickWalletTransfer(getEmailId(), getMobileNumber(), String.valueOf(getTransferAmount()));
						}
					}
				}
				break;
		}
	}

	@Override
	public String getEmailId() {
		return edt__wallet_email_id.getText().toString().trim();
	}

	@Override
	public void setEmailId(String mailId) {

	}

	@Override
	public String getMobileNumber() {
		return edt_wallet_mobile_no.getText().toString().trim();
	}

	@Override
	public void setMobileNumber(String mobileNumber) {

	}

	@Override
	public String getTransferAmount() {
		return edt_wallet_transfer_amount.getText().toString().trim();
	}

	@Override
	public void setTransferAmount(int transferAmount) {

	}

	@Override
	public void requestFocus(View view) {
		// The soft keyboard is forced visible only when the view actually takes focus.
		if (view.requestFocus()) {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	@Override
	public void onEditTextClear(View view) {
		clearEditText(view);
	}

	@Override
	public void onEditTextClearAll() {
		// Each setText here also fires the field's text watcher. Clearing the amount field
		// therefore reports an empty amount to the presenter, while the empty email and mobile
		// fields are skipped by MyTextWatcher1.
		edt_wallet_mobile_no.setText("");
		edt_wallet_transfer_amount.setText("");
		edt__wallet_email_id.setText("");
		Utils.hideKeyboard(getActivity());
	}

	@Override
	public void setEnableTransferBtn(boolean isEnableTransferBtn) {
		btn_wallet_transfer.setEnabled(isEnableTransferBtn);
	}

	@Override
	public void setEnableCancelBtn(boolean isEnableCancelBtn) {

	}

	@Override
	public void updateBal() {
		onShowBalanceView.showBal();
	}

	/*Clear edit text*/
	private void clearEditText(View view) {
		// Assumes the presenter passes one of this screen's EditText fields, since any other view
		// type fails the cast.
		EditText edittext = (EditText) view;
		edittext.setText("");
	}


	@Override
	public void onDetach() {
		// Cleared on detach, so updateBal relies on the fragment being attached.
		onShowBalanceView = null;
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		Utils.hideKeyboard(getActivity());
	}

	/*<-----------------------------------------------Interface--------------------------------------------------------->*/

	public interface onShowBalanceView {

		void showBal();
	}

	/*<-----------------------------------------------Edit text listener--------------------------------------------------------->*/

	private class MyTextWatcher1 implements TextWatcher {

		private View view;
		private String loadWhichData;

		public MyTextWatcher1(View v, String loadData) {
			this.view = v;
			this.loadWhichData = loadData;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text is ignored, so clearing either field never reaches the presenter through
			// this watcher.
			if (s != null && s.length() >= 1) {
				switch (view.getId()) {
					case R.id.edt__wallet_email_id:
						walletTransferPresenter.onEmailChanged(getEmailId());
						break;
					case R.id.edt_wallet_mobile_no:
						walletTransferPresenter.onMobileNumberChanged(getMobileNumber());
						// Contacts are searched only from the second character on. For example,
						// typing "9" reports the number but searches nothing, while typing "98"
						// also queries contacts for "98".
						if (s != null && s.length() >= 2) {
							userContactsList = Utils.getContacts(getActivity(), s.toString());
							if (userContactsList != null && userContactsList.size() > 0)
								loadData();
						}
						break;

				}

			}
		}

		public void afterTextChanged(Editable s) {
		}


	}

	private void loadData() {

		// A new adapter is built from the latest contact matches on every qualifying keystroke. A
		// threshold of 1 lets the dropdown appear after a single character.
		AutoCompleteArrayAdapter adapter = new AutoCompleteArrayAdapter(getActivity(), R.layout.autocomplete_contact, userContactsList);
		edt_wallet_mobile_no.setAdapter(adapter);

		edt_wallet_mobile_no.setThreshold(1);
	}


	/*<-----------------------------------------------Edit text listener--------------------------------------------------------->*/

	private class MyTextWatcher implements TextWatcher {
		private View view;

		private MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			switch (view.getId()) {
				case R.id.edt__wallet_email_id:
					walletTransferPresenter.onEmailChanged(getEmailId());
					break;
				case R.id.edt_wallet_mobile_no:
					walletTransferPresenter.onMobileNumberChanged(getMobileNumber());
					break;
				case R.id.edt_wallet_transfer_amount:
					walletTransferPresenter.onTransferAmount(getTransferAmount());
					break;

			}
		}
	}
}
