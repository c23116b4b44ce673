/*
 * Shows one taxi entry with a name, a logo and a table holding one tappable text view per phone
 * number. The row itself is the click listener for those number views. onClick acts only when the
 * tapped view has the number id, then passes the trimmed text to Utils.identifyPhoneNumber.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.hm.support.ImageLoader;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.ICabListRowView;

public class CabListRowView extends RelativeLayout implements View.OnClickListener, ICabListRowView {


    public CabListRowView(Context context) {
        super(context);
    }

    public CabListRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CabListRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void setTaxiName(String taxiName) {

        ((TextView) findViewById(R.id.inflater_cab_row_tv_taxi_name)).setText(taxiName);
    }

    @Override
    public void setTaxiLogo(ImageLoader imageLoader, String logoUrl) {

        imageLoader.displayImage(logoUrl, (ImageView) findViewById(R.id.inflater_cab_row_img_logo), false);
    }

    @Override
    public void setContactNos(String[] phoneNos) {
        TableLayout mTableLayout = (TableLayout) findViewById(R.id.inflater_cab_row_tl_phonelist);
        // Cleared first so that binding again replaces the numbers instead of adding to them:
        // binding 3 numbers and then 1 leaves a single entry.
        mTableLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // A null array throws NullPointerException here; an empty array leaves the table empty.
        int phnSize = phoneNos.length;
        TextView mNumbers;
        for (int index = 0; index < phnSize; index++) {

            // Inflated with no parent, so the root layout_ attributes in the XML are dropped and
            // the table applies its default params.
            mNumbers = (TextView) layoutInflater.inflate(R.layout.inflater_cab_phone, null);
            mNumbers.setText(phoneNos[index]);
            mNumbers.setOnClickListener(this);
            mTableLayout.addView(mNumbers);
        }
    }


    @Override
    public void onClick(View v) {

        // Depends on the inflated number view carrying this id; clicks on any other view are
        // ignored.
        if (v.getId() == R.id.inflater_cab_row_tv_number) {

            String phoneNo = ((TextView) v).getText().toString().trim();

            //Let the user choose how to call the number
            Utils.identifyPhoneNumber(getContext(), phoneNo);
        }
    }
}
