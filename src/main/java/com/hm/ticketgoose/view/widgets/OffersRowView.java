/*
 * Shows one offer as a row of text fields. Each setter looks up its child TextView by id on every
 * call and writes the given text into it, so the row must already hold those children, with those
 * ids, before any setter is called.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IOffersRowView;

/**
 * OffersRowView
 *
 */
public class OffersRowView extends LinearLayout implements IOffersRowView{
    /**
     * Resource type name passed to getIdentifier, so lookups by name search only drawable
     * resources.
     */
    private static final String DRAWABLE="drawable";
    public OffersRowView(Context context) {
        super(context);
    }

    public OffersRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OffersRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setOfferDescription(String description) {
        TextView tvoffersHeader = (TextView)findViewById(R.id.offers_desc);
        tvoffersHeader.setText(description);
    }

    @Override
    public void setOfferDateRange(String dateRange) {
        TextView tvDateRange=(TextView)findViewById(R.id.offers_daterange);
        tvDateRange.setText(dateRange);
    }

    @Override
    public void setOfferRoute(String routeName) {
        TextView tvRouteName=(TextView)findViewById(R.id.offers_route);
        tvRouteName.setText(routeName);
    }

    @Override
    public void setOfferTravlesName(String travlesName) {
        TextView tvTravlesName=(TextView)findViewById(R.id.offers_travles_name);
        tvTravlesName.setText(travlesName);
    }

    @Override
    public void setOfferFare(String fare) {
        TextView tvFare=(TextView)findViewById(R.id.offers_fare);
        tvFare.setText(fare);
    }

    @Override
    public void setOfferHeader(String header) {
        TextView tvoffersHeader = (TextView)findViewById(R.id.offers_header);
        tvoffersHeader.setText(header);
    }

    /**
     * A null, zero or negative value leaves the field blank; otherwise the number is shown as
     * plain digits, so 250 displays "250" and 0 displays "".
     */
    @Override
    public void setOfferMaxValue(Integer maxvalue) {
        TextView tvMaxValue=(TextView)findViewById(R.id.offers_max_fare);
        if(maxvalue!=null && maxvalue>0)
            tvMaxValue.setText(maxvalue.toString());
        else
            tvMaxValue.setText("");
    }

    /**
     * Turns a drawable name into its resource id within this app's package; getIdentifier returns
     * 0 when no drawable has that name.
     */
    private int getResourceIdFromString(String imgUrl) {
       return getResources().getIdentifier(imgUrl, DRAWABLE, getContext().getPackageName());
    }


}
