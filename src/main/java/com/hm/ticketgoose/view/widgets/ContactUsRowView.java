/*
 * Shows one contact card with city, address and mobile number, and puts caller-supplied listeners
 * on the mobile and support texts. setAlignment sizes the card for a grid by setting its width and
 * equal margins on all four sides.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IContactUsRowView;

public class ContactUsRowView extends RelativeLayout implements IContactUsRowView {

    public ContactUsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactUsRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCity(String city) {

        ((TextView) findViewById(R.id.inflater_contact_row_tv_city)).setText(city);
    }

    @Override
    public void setAddress(String address) {

        ((TextView) findViewById(R.id.inflater_contact_row_tv_address)).setText(address);
    }

    @Override
    public void setMobile(String mobile) {

        ((TextView) findViewById(R.id.inflater_contact_row_tv_mobile)).setText(mobile);
    }

    @Override
    public void setMobileClickListener(OnClickListener onClickListener) {

        findViewById(R.id.inflater_contact_row_tv_mobile).setOnClickListener(onClickListener);
    }

    @Override
    public void setAlignment(int columnWidth, int columnCount) {

        // columnCount is used as a dimension resource id, and the margin is that dimension in
        // pixels truncated to int: 8.6 px becomes 8.
        int padding = (int) getResources().getDimension(columnCount);
        // Needs the card to already have LinearLayout params; other params make the cast throw,
        // and no params leave params null.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.width = columnWidth;
        params.setMargins(padding, padding, padding, padding);
        // Setting the params again requests a new layout pass with the new width and margins.
        setLayoutParams(params);
    }

    @Override
    public void setSupportClickListener(OnClickListener onClickListener) {
        findViewById(R.id.inflater_contact_row_tv_support).setOnClickListener(onClickListener);
    }
}
