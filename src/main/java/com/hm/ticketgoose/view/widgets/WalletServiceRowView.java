/*
 * Fills a wallet transaction row through IWalletServiceRowView. Most setters write a string into a
 * child text view found by id, while a few choose colors or visibility from the value. The only
 * shared state is transactionType: setTransactionType stores it and setPermanentBal reads it to
 * pick the sign and colors, so setTransactionType must run first. setDate, setTransactionFor and
 * setTransactionAmount do nothing.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IWalletServiceRowView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletServiceRowView extends LinearLayout implements IWalletServiceRowView {

    /**
     * Null until setTransactionType runs, and read only by setPermanentBal.
     */
    private String transactionType;

    public WalletServiceRowView(final Context context) {
        super(context);
    }

    public WalletServiceRowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletServiceRowView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setTransactionId(String transactionId) {
        TextView tv_travel_view = (TextView) this.findViewById(R.id.tv_transaction_id_view);
        tv_travel_view.setText(transactionId);

    }

    @Override
    public void setTransactionDate(String transactionDate) {

        TextView tv_travel_view = (TextView) this.findViewById(R.id.tv_transaction_date_view);

        // The input is year-month-day with 24-hour time. The output puts the day first and shows
        // the month as a short name in the default locale.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyy HH:mm:ss");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");

        Date date = null;
        // If parsing fails, the stack trace is printed and the raw input string is shown
        // unchanged.
        try {
            date = inputFormat.parse(transactionDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputText = date != null ? outputFormat.format(date) : transactionDate;
        tv_travel_view.setText(outputText);

    }

    @Override
    public void setDescription(String description) {
        TextView tv_travel_view = (TextView) this.findViewById(R.id.tv_description_view);
        tv_travel_view.setText(description);

    }

    @Override
    public void setTravelDate(String travelDate) {
        TextView tv_date_view = (TextView) this.findViewById(R.id.tv_travel_date_view);
        tv_date_view.setText(travelDate);

    }

    @Override
    public void setDate(String date) {

    }

    @Override
    public void setTransactionFor(String status) {

    }

    @Override
    public void setTransactionAmount(String transactionAmount) {

    }

    @Override
    public void setStatus(String status) {
        TextView tv_travel_view = (TextView) this.findViewById(R.id.tv_transaction_for_view);
        // "COMPLETED" in any letter case gets the valencia color, and every other status gets
        // green.
        if (status.equalsIgnoreCase("COMPLETED"))
            tv_travel_view.setTextColor(getResources().getColor(R.color.valencia));
        else
            tv_travel_view.setTextColor(getResources().getColor(R.color.green));
        tv_travel_view.setText(status);

    }

    @Override
    public void setCreditExpiry(String creditExpiry) {
        TextView tv_travel_view = (TextView) this.findViewById(R.id.tv_expiry_date_view);
        // The expiry row is hidden for null, for empty text and for the literal string "null" in
        // any letter case.
        if (creditExpiry != null && !creditExpiry.isEmpty() && !creditExpiry.equalsIgnoreCase("null")) {
            this.findViewById(R.id.ll_expiry_date_view).setVisibility(View.VISIBLE);
            tv_travel_view.setText(creditExpiry);
        } else {
            this.findViewById(R.id.ll_expiry_date_view).setVisibility(View.GONE);
        }
    }

    @Override
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;

    }

    @Override
    public void setPermanentBal(String permanentBal) {
        TextView amtTV = (TextView) this.findViewById(R.id.tv_transaction_amount_view);
        TextView currencyTV = (TextView) this.findViewById(R.id.tv_rupees);

        String currSymbol;

        // "CREDIT" in any letter case shows "+ ₹" in mine_shaft_22. Any other type shows "- ₹" in
        // gray_82, so an amount "150" reads "+ ₹" then " 150" for a credit.
        if (transactionType.equalsIgnoreCase("CREDIT")) {
            amtTV.setTextColor(getResources().getColor(R.color.mine_shaft_22));
            currencyTV.setTextColor(getResources().getColor(R.color.mine_shaft_22));
            currSymbol = "+";
        } else {
            amtTV.setTextColor(getResources().getColor(R.color.gray_82));
            currencyTV.setTextColor(getResources().getColor(R.color.gray_82));
            currSymbol = "-";
        }

        currencyTV.setText(currSymbol + " \u20B9");
        // The leading space separates the amount from the currency text in the view beside it.
        amtTV.setText(" " + permanentBal);


    }
}
