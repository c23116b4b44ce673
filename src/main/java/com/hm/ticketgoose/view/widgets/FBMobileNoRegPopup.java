package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hm.ticketgoose.R;

/** Sets the mobile Number by retrieving the Mobile number from the edit text box
 */
public class FBMobileNoRegPopup extends AlertDialog.Builder implements View.OnClickListener,IFBMobileNoRegPopup {

    /**EditText Object
     */
	EditText edt_fb_mobile_no;
	/**Button Object
	 */
	Button btn_submit;
	/**
	 * This is set only by show(), so dismiss() must not be called before show().
	 */
	private AlertDialog alertDialog;
	/**
	 * Listener notified when a valid mobile number is submitted
	 */
    private IFbClickListener iFbClickListener;

    /**
     * 
     * @param context
     */
    public FBMobileNoRegPopup(Context context) {
		super(context);
		LayoutInflater factory = LayoutInflater.from(context);
		final View view = factory.inflate(R.layout.popup_mobile_no_fb, null);
		edt_fb_mobile_no = (EditText) view.findViewById(R.id.dialog_fb_edt_mobile_no);
		btn_submit = (Button) view.findViewById(R.id.dialog_btn_submit);
		btn_submit.setOnClickListener(this);
		setView(view);	
	}
	
	/** Interface for the Facebook Click Listener
	 * @param iFbClickListener Facebook Click Listener
	 */
	public void setClickListener(IFbClickListener iFbClickListener) {
		this.iFbClickListener = iFbClickListener;
	}

	/**
	 * Interface Method for getting mobile number
	 */
	@Override
	public String getMobileNumber() {
		return edt_fb_mobile_no.getText().toString().trim();
	}

	@Override
	public AlertDialog show() {
		alertDialog = super.show();
		// Cancelling is turned off on the created dialog, so the back key does not close it.
		alertDialog.setCancelable(false);
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The window resizes when the keyboard opens, which keeps the number field and button in
		// view.
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return alertDialog;
	}
	
	public void dismiss(){
		alertDialog.dismiss();
		
	}

	@Override
    /**Handles the submit click: checks the mobile number and passes it to the listener
     * @param v - Request views
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_submit:
			// Only the length is checked: exactly 10 characters after trimming. On success the
			// dialog stays open, and the listener must already be set.
			if(10 != getMobileNumber().length() ) {
				Toast.makeText(getContext(),"Please enter valid mobile number",Toast.LENGTH_LONG).show();
				break;
			}
			iFbClickListener.onClickSubmit(getMobileNumber());
			break;
		}
	}

	/** Interface for the Facebook Click Listener
	 */
    public interface IFbClickListener {

        /**Method for submitting the mobile number
         * @param mobileNo - Retrieved mobile Number
         */
        public void onClickSubmit(String mobileNo);
    }

}
