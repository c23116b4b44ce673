/*
 * Shows an alert dialog with a mobile-number field and done and cancel buttons, and routes every
 * tap to a SmsEmailDialogListenerNew. Tapping the number field itself asks the listener to pick a
 * contact, but only when the app already holds READ_CONTACTS. Done passes the trimmed number and
 * cancel reports a cancel. show() keeps the created dialog so that dismiss() can close it later.
 * The listener must be set before any tap, since onClick uses it without a null check.
 */
package com.hm.ticketgoose.view.widgets;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hm.ticketgoose.R;

public class MobileDialogNew extends AlertDialog.Builder implements View.OnClickListener {

    private SmsEmailDialogListenerNew smsEmailDialogListener = null;
    private AlertDialog alertDialog;
    public EditText etMobile;

    public MobileDialogNew(Context context) {
        super(context);

        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_mobile_new, null);

        etMobile = (EditText) customView.findViewById(R.id.smsemail_txt_edittext);
        // The field reacts to taps as well as typing. A tap is handled in the
        // smsemail_txt_edittext case of onClick.
        etMobile.setOnClickListener(this);
        customView.findViewById(R.id.smsemail_btn_done).setOnClickListener(this);
        View view = customView.findViewById(R.id.smsemail_btn_cancel);
        view.setOnClickListener(this);
        // mutate() keeps the alpha of 155 out of 255 on this button's own drawable instead of a
        // shared one.
        view.getBackground().mutate().setAlpha(155);

        setView(customView);
    }

    public void setSmsEmailDialogListener(SmsEmailDialogListenerNew smsEmailDialogListener) {
        this.smsEmailDialogListener = smsEmailDialogListener;
    }

    public SmsEmailDialogListenerNew getSmsEmailDialogListener() {
        return smsEmailDialogListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smsemail_btn_cancel:
                smsEmailDialogListener.onClickCancel();
                break;
            case R.id.smsemail_btn_done:

                // Trimming turns " 98765 " into "98765". The second argument is always -1.
                smsEmailDialogListener.onClickDone(etMobile.getText().toString().trim(),-1);

                break;

            // Without the permission, a tap on the field does nothing, and this class makes no
            // permission request.
            case R.id.smsemail_txt_edittext:
                if(checkPermission()) {
                    smsEmailDialogListener.onClickPickContact("ShareTicket");
                }
                break;
        }

    }

    @Override
    public AlertDialog show() {

        alertDialog = super.show();
        // set transparent background
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return alertDialog;

    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public boolean checkPermission(){
        // Only PERMISSION_GRANTED returns true. A denied permission gives false, so the contact
        // picker is not requested.
        if(PackageManager.PERMISSION_GRANTED== ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS)){
            return true;
        }else{
            return false;
        }

    }

    public void showError(){
        etMobile.setError("Invalid mobile number");
    }

}
