/*
 * Builds an alert dialog from an inflated layout with a mobile-number field and done and cancel
 * buttons, and passes button taps to a SmsEmailDialogListener. The builder itself is the click
 * listener. A caller sets the listener, calls show(), and later calls dismiss() or showError() on
 * the same object.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hm.ticketgoose.R;

public class MobileDialog extends AlertDialog.Builder implements View.OnClickListener {

    /**
     * Must be set before either button is tapped, because onClick calls it without a null check.
     */
    private SmsEmailDialogListener smsEmailDialogListener = null;
    private AlertDialog alertDialog;
    private EditText etMobile;

    public MobileDialog(Context context) {
        super(context);

        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_mobile, null);

        etMobile = (EditText) customView.findViewById(R.id.smsemail_txt_edittext);
        customView.findViewById(R.id.smsemail_btn_done).setOnClickListener(this);
        View view = customView.findViewById(R.id.smsemail_btn_cancel);
        view.setOnClickListener(this);
        // mutate() gives this button its own drawable state, so the alpha of 155 out of 255 does
        // not change other views that share the same background.
        view.getBackground().mutate().setAlpha(155);

        setView(customView);
    }

    public void setSmsEmailDialogListener(SmsEmailDialogListener smsEmailDialogListener) {
        this.smsEmailDialogListener = smsEmailDialogListener;
    }

    public SmsEmailDialogListener getSmsEmailDialogListener() {
        return smsEmailDialogListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smsemail_btn_cancel:
                smsEmailDialogListener.onClickCancel();
                break;
            case R.id.smsemail_btn_done:

                // The field text is trimmed, so " 98765 " arrives as "98765". The second argument
                // is always -1 here.
                smsEmailDialogListener.onClickDone(etMobile.getText().toString().trim(),-1);

                break;
        }

    }

    @Override
    public AlertDialog show() {

        // The created dialog is kept because dismiss() closes it through this field, so show()
        // must come before dismiss().
        alertDialog = super.show();
        // set transparent background
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return alertDialog;

    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public void showError(){
        etMobile.setError("Invalid mobile number");
    }

}
