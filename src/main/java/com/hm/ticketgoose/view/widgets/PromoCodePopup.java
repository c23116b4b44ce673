/*
 * Dialog that asks for a promo code and reports either a submit or a skip to a
 * PromoCodeCallBackListener. The constructor inflates the layout and routes both buttons to
 * onClick. The listener must be set before the user taps, and dismiss works only after show.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.ticketgoose.R;

/**
 * PromoCode popup.
 * If any promo code --> SUBMIT it, if u don't have promo code , simply skip it.
 */
public class PromoCodePopup extends AlertDialog.Builder
        implements View.OnClickListener,IPromoCodeListener  {

    private AlertDialog alertDialog;
    private EditText promoCode;
    PromoCodeCallBackListener promoCodeCallBackListener;
    private Button done;
    private TextView skip;

    public PromoCodePopup(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_promo_code, null);

        promoCode = (EditText) view.findViewById(R.id.dialog_edt_promo_code);

        done = (Button) view.findViewById(R.id.dialog_promo_code_btn_ok);
        skip =(TextView) view.findViewById(R.id.dialog_promo_code_txt_skip);

        done.setOnClickListener(this);
        skip.setOnClickListener(this);

        setView(view);
    }

    @Override
    public AlertDialog show() {
        alertDialog = super.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //Resize the layout when the keyboard appears
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The dialog cannot be cancelled by back press or an outside tap, so the user must close
        // it through submit or skip.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * alertDialog is assigned only in show, so calling this before show throws a
     * NullPointerException.
     */
    public void dismiss() {

        alertDialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_promo_code_btn_ok:

                // An empty or whitespace-only entry trims to "" and only shows a toast; the
                // listener is called only for non-empty text.
                if (null != getPromoCode() && getPromoCode().length() > 0){
                    promoCodeCallBackListener.submitPromCode(getPromoCode());
                }
                else
                    Toast.makeText(getContext(),"Enter promo code",Toast.LENGTH_LONG).show();
                break;

                case R.id.dialog_promo_code_txt_skip:
                // Skip passes the current trimmed text to the listener, which may be an empty
                // string.
                promoCodeCallBackListener.onClickSkip(getPromoCode());
                break;

        }
    }
    @Override
    public String getPromoCode(){
        return promoCode.getText().toString().trim();
    }

    @Override
    public void setPromoCode(String promoCode) {
    }

    /**
     * Sets the callback for submitting or skipping the promo code.
     */

   public void setPromoCodeCallBackListener(PromoCodeCallBackListener promoCodeCallBackListener){
        this.promoCodeCallBackListener= promoCodeCallBackListener;
    }
}
