package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.ObservableObject;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;

import java.util.Observable;
import java.util.Observer;

/**
 * Read Auto Popup
 *
 */
public class NewSignInReadAutoOtpPopup extends AlertDialog.Builder implements View.OnClickListener, ReadPopupListener, Observer {

    EditText edt_read_mobile_number;
    EditText edt_read_otp_number;
    Button btn_otp;
    LinearLayout ll_verify_field;
    ReadAutoOtpListener readAutoOtpListener;
    private AlertDialog alertDialog;
    ImageView txt_skip, iv_edit;
    TextView txt_successfully_otp_send, txt_successfully_otp_verified;

    /**
     * Builds the dialog view. Mode "showEdit" prefills the mobile number from the shared
     * TicketGoose instance and locks the field until the edit icon is tapped. Other modes leave
     * the field editable and empty. mode must be non-null.
     */
    public NewSignInReadAutoOtpPopup(Context context, String mode) {
        super(context);

        //Get inflater from context
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        //Inflate view via layout inflater
        View view = layoutInflater.inflate(R.layout.dialog_read_mobile_no_new_sign_in, null);

        try {
            // Registers this popup so digits published by smsListener reach update(). A failure
            // here is swallowed so the dialog is still built.
            ObservableObject.getInstance().addObserver(this);
        } catch (Exception e) {
        }
        //Mobile number
        edt_read_mobile_number = (EditText) view.findViewById(R.id.dialog_verify_wallet_edt_read_mobile_number);

        //Otp number
        edt_read_otp_number = (EditText) view.findViewById(R.id.dialog_verify_wallet_edt_read_otp_number);

        //Button otp
        btn_otp = (Button) view.findViewById(R.id.dialog_verify_wallet_btn_otp);

        // The button label doubles as the dialog state: onClick compares it with "Get OTP" and
        // "Submit OTP", so these strings must match those checks exactly.
        btn_otp.setText("Get OTP");
        btn_otp.setOnClickListener(this);

        //Edit button
        iv_edit = (ImageView) view.findViewById(R.id.dialog_verify_wallet_iv_edit);
        iv_edit.setOnClickListener(this);

        //Skip otp
        txt_skip = (ImageView) view.findViewById(R.id.dialog_verify_wallet_txt_skip);
        txt_skip.setOnClickListener(this);


        //OTP successfully send to registered mobile number Txt field
        txt_successfully_otp_send = (TextView) view.findViewById(R.id.dialog_verify_wallet_txt_successfully_otp_send);

        txt_successfully_otp_verified = (TextView) view.findViewById(R.id.dialog_verify_wallet_txt_successfully_otp_verified);

        ll_verify_field = (LinearLayout) view.findViewById(R.id.dialog_verify_wallet_ll_verify_field);

        //If mode is show edit, It will show edit button dot and click on it to make editable field
        if (mode.equalsIgnoreCase("showEdit")) {

            iv_edit = (ImageView) view.findViewById(R.id.dialog_verify_wallet_iv_edit);
            iv_edit.setVisibility(View.VISIBLE);
            iv_edit.setOnClickListener((View.OnClickListener) this);

            // Stays locked until the edit icon click re-enables it in onClick.
            edt_read_mobile_number.setEnabled(false);

            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
            if (null != ticketGoose.getMobileNumberInPopup()) {
                // Concatenating with "" sets the text form of whatever getMobileNumberInPopup
                // returns.
                edt_read_mobile_number.setText("" + ticketGoose.getMobileNumberInPopup());
            } else {
                edt_read_mobile_number.setText("");
            }
        }

        // show() builds the dialog from this view, so setView must run in the constructor.
        setView(view);

        // Releases the observer added above and the SMS receiver when the dialog window goes,
        // however the dialog is closed.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                try {
                    ObservableObject.getInstance().deleteObserver(NewSignInReadAutoOtpPopup.this);
                } catch (Exception e) {
                }
                unregisterSmsListener();
            }
        });
    }


    /**
     * Sets the listener for the popup actions
     */
    public void setReadAutoOtpListener(ReadAutoOtpListener readAutoOtpListener) {
        // Must be set before the user can click, because every click branch calls the listener
        // directly.
        this.readAutoOtpListener = readAutoOtpListener;
    }

    public ReadAutoOtpListener getReadAutoOtpListener() {
        return readAutoOtpListener;
    }

    //Receives incoming SMS and publishes the digits of messages from the OTP sender to the observers
    private BroadcastReceiver smsListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only SMS_RECEIVED broadcasts are handled, the same action used as the filter in
            // show().
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                SmsMessage[] messages = null;
                String pub_id = "";

                if (bundle != null) {
                    try {
                        // The "pdus" extra holds one raw PDU per message part. A message split
                        // into several parts is decoded, joined and published once.
                        Object[] pdu = (Object[]) bundle.get("pdus");
                        StringBuilder fullBody = new StringBuilder();
                        messages = new SmsMessage[pdu.length];
                        for (int i = 0; i < messages.length; i++) {
                            messages[i] = SmsMessage.createFromPdu((byte[]) (byte[]) pdu[i]);
                            pub_id = messages[i].getOriginatingAddress();
                            // The display address overwrites the originating address, so only the
                            // display sender is matched below.
                            pub_id = messages[i].getDisplayOriginatingAddress();
                            fullBody.append(messages[i].getMessageBody());
                        }
                        String sms_body = fullBody.toString();


                            try {
                                // The sender check is a case-sensitive substring match on
                                // "TGoose".
                                if (pub_id.contains("TGoose")) {
                                    // The first run of digits is kept, so "OTP 4821, valid 10 min"
                                    // gives "4821".
                                    String newNumber = sms_body.replaceFirst("(?s)^\\D*(\\d*).*$", "$1");
                                    ObservableObject.getInstance().updateValue(newNumber);
                                }
                            } catch (Exception e) {
                            }
                    } catch (Exception e) {
                    }
                }


            }
        }
    };


    /**
     * Show Popup
     */
    @Override
    public AlertDialog show() {
        // dismiss() uses this field, so it must be called only after show().
        alertDialog = super.show();
        // Clears the window background so only the inflated layout's own background is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //Resize the layout when the keyboard appears
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // The receiver is registered on every show and unregistered when the dialog view
            // is detached. If registration fails, the OTP can still be typed by hand.
            getContext().registerReceiver(smsListener, intentFilter);
        } catch (Exception e) {

        }
        return alertDialog;
    }

    /**
     * Nulling smsListener makes a repeated dismiss skip unregisterReceiver, which throws for a
     * receiver that is no longer registered.
     */
    public void dismiss() {
        alertDialog.dismiss();
        unregisterSmsListener();
    }

    private void unregisterSmsListener() {
        // smsListener  is the BroadcastReceiver implementation
        try {
            if (smsListener != null) {
                getContext().unregisterReceiver(smsListener);
                smsListener = null;
            }
        } catch (Exception e) {
            smsListener = null;
        }
    }

    /**
     * Onclick get otp and Skip  otp
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_verify_wallet_btn_otp:
                if (btn_otp.getText().toString().equalsIgnoreCase("Get OTP")) {

                    // Only a trimmed length of exactly 10 is accepted. The characters themselves
                    // are not checked here.
                    if (10 != getMobileNumber().length()) {
                        Toast.makeText(getContext(), "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                    } else {
                        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                        // Stored in the shared TicketGoose so the later Submit OTP step sends the
                        // same number after the mobile field is hidden.
                        ticketGoose.setMobileNumebrForVerify(getMobileNumber());
                        //Here we have got mobile number and click done
                        readAutoOtpListener.onClickDone(ticketGoose.getMobileNumebrForVerify(), 1);
                    }
                } else if (btn_otp.getText().toString().equalsIgnoreCase("Submit OTP")) {
                    // getOtp never returns null. An empty OTP does nothing, with no message.
                    if (null != getOtp() && getOtp().length() > 0) {
                        readAutoOtpListener.onClickSubmitOtp(TicketGoose.getTicketGoose().getMobileNumebrForVerify(), getOtp());
                    }
                }
                break;
            case R.id.dialog_verify_wallet_txt_skip:
                //Click to skip popup
                readAutoOtpListener.onClickSkip();
                break;
            case R.id.dialog_verify_wallet_iv_edit:
                // Unlocks the mobile field disabled in "showEdit" mode.
                edt_read_mobile_number.setEnabled(true);
                edt_read_mobile_number.requestFocus();
                break;
        }
    }

    @Override
    public String getMobileNumber() {
        return edt_read_mobile_number.getText().toString().trim();
    }

    @Override
    public String getOtp() {
        return edt_read_otp_number.getText().toString().trim();
    }

    /**
     * Switches to the OTP step. Relabelling the button routes the next click to the Submit OTP
     * branch.
     */
    @Override
    public void editableOtp(String mobileNumber) {
        edt_read_mobile_number.setVisibility(View.GONE);
        edt_read_otp_number.setVisibility(View.VISIBLE);
        //If a value is given, fill it into the otp field and show the sent message
        if (null != mobileNumber && mobileNumber.length() > 0) {
            edt_read_otp_number.setText(mobileNumber);
            txt_successfully_otp_send.setVisibility(View.VISIBLE);
            txt_successfully_otp_send.setText("OTP successfully send");
        }
        btn_otp.setText("Submit OTP");
        iv_edit.setVisibility(View.GONE);

    }

    @Override
    public void editableOtp() {
        edt_read_mobile_number.setVisibility(View.GONE);
        edt_read_otp_number.setVisibility(View.VISIBLE);
        txt_successfully_otp_send.setVisibility(View.VISIBLE);
        btn_otp.setText("Submit OTP");
        iv_edit.setVisibility(View.GONE);

    }

    /**
     * On Verify Response
     */
    @Override
    public void otpVerifiedOrNot(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

        // Final state: the inputs and button are hidden so nothing more can be submitted, and only
        // the result text remains.
        ll_verify_field.setVisibility(View.GONE);

        btn_otp.setVisibility(View.GONE);

        // Success needs data present, isSuccess true and a message equal to "Success" ignoring
        // case. Anything else, including null data, shows the mismatch text.
        txt_successfully_otp_send.setVisibility(View.VISIBLE);

        //If otp verified successfully show the registration message
        if (null != verifyMobileNoResponseDTO.getData() && verifyMobileNoResponseDTO.getData().isSuccess()
                && verifyMobileNoResponseDTO.getData().getMessage().equalsIgnoreCase("Success")) {
            txt_successfully_otp_send.setText("Congratulations! Your registration is complete \nContinue booking");
        } else {
            txt_successfully_otp_send.setText("OTP not matched");
        }
    }

    /**
     * Text watcher to check enter the right mobile number.
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * The watched field. Its id chooses which length rule afterTextChanged applies.
         */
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

        //If 10 digits are their on edit text field, Show the Button to enable to send mobile number
        public void afterTextChanged(Editable editable) {
            // The button is enabled only for exactly 10 characters in the mobile field, or at
            // least one in the OTP field.
            switch (view.getId()) {

                case R.id.dialog_verify_wallet_edt_read_mobile_number:
                    if (editable.toString().length() == 10)
                        btn_otp.setEnabled(true);
                    else
                        btn_otp.setEnabled(false);
                    break;
                case R.id.dialog_verify_wallet_edt_read_otp_number:
                    if (editable.toString().length() > 0)
                        btn_otp.setEnabled(true);
                    else
                        btn_otp.setEnabled(false);
                    break;
            }
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        if (arg != null) {

            // A value published through ObservableObject replaces whatever the user has typed in
            // the OTP field.
            edt_read_otp_number.setText("" + arg);

        }
    }
}
