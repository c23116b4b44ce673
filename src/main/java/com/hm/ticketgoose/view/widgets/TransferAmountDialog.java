/*
 * Shows a transfer-amount dialog with an amount field and Cancel and Done buttons, reporting each
 * button tap to a TransferAmountListener set by the caller. Closing is left to that listener via
 * dismiss, which needs show to have run first.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hm.ticketgoose.R;

public class TransferAmountDialog extends AlertDialog.Builder implements View.OnClickListener{		
	private AlertDialog   alertDialog;
	EditText edt_transfer_amount;
    TransferAmountListener transferAmountListener;
	
	public TransferAmountDialog(Context context){
        super(context);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_transfer_amount, null);
        edt_transfer_amount = (EditText) dialogLayout.findViewById(R.id.edt_transfer_amount);
        dialogLayout.findViewById(R.id.btn_transfer_cancel).setOnClickListener(this);
        View done=dialogLayout.findViewById(R.id.btn_transfer_done);
        done.setOnClickListener(this);
        // mutate keeps the 155-of-255 alpha on this button's background from dimming other views
        // that share the drawable.
        done.getBackground().mutate().setAlpha(155);
        setView(dialogLayout);
    }
	
	 public void setTransferAmountListener(TransferAmountListener transferAmountListener) {
			this.transferAmountListener = transferAmountListener;
		}
		public TransferAmountListener getTransferAmountListener() {
			return transferAmountListener;
		}
	
	
	public AlertDialog show(){
        alertDialog = super.show();
        // A transparent window background lets the layout's own background show instead of the
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return alertDialog;
    }
	
	public void dismiss(){
        alertDialog.dismiss();
    }

	public void showError(){
		// Passing null clears any error on the amount field.
		edt_transfer_amount.setError(null);

	}

	@Override
	public void onClick(View v) {

		// The listener must be set before either button is tapped.
		switch (v.getId()) {
		case R.id.btn_transfer_cancel:
			transferAmountListener.onClickCancel();
			break;
		case R.id.btn_transfer_done:
			transferAmountListener.onClickDone("jordan",1);
			break;

		default:
			break;
		}
	}


}
