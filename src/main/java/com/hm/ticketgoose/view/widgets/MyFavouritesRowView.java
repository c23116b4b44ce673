/*
 * Binds one saved-favourite row. Four setters write the place, travel name, bus type and boarding
 * point into child TextViews. Two methods attach the caller's OnSingleClickListener to the book
 * button and to the delete icon. Every view is found by id on each call, so the row must already
 * hold its inflated children. Only the two XML-inflation constructors exist, so the row is always
 * created from a layout.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IMyFavouritesRowView;

public class MyFavouritesRowView extends RelativeLayout implements IMyFavouritesRowView {

    public MyFavouritesRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFavouritesRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPlace(String place) {
        ((TextView) findViewById(R.id.inflater_myfavourites_tv_place)).setText(place);
    }

    @Override
    public void setTravelName(String travelsName) {
        ((TextView) findViewById(R.id.inflater_myfavourites_tv_travels)).setText(travelsName);
    }

    @Override
    public void setBusType(String busType) {
        ((TextView) findViewById(R.id.inflater_myfavourites_tv_bus_type)).setText(busType);
    }

    @Override
    public void setBoardingPoint(String boardingPoint) {
        ((TextView) findViewById(R.id.inflater_myfavourites_tv_boarding_pt)).setText(boardingPoint);
    }

    @Override
    public void setBookClickListener(OnSingleClickListener onSingleClickListener) {
        findViewById(R.id.inflater_myfavourites_btn_book).setOnClickListener(onSingleClickListener);
    }

    @Override
    public void setDeleteClickListener(OnSingleClickListener onSingleClickListener) {
        findViewById(R.id.inflater_myfavourites_img_delete).setOnClickListener(onSingleClickListener);
    }

    @Override
    public void showDelete() {
        // This only shows the delete icon. Nothing in this class hides it again.
        findViewById(R.id.inflater_myfavourites_img_delete).setVisibility(View.VISIBLE);
    }

    @Override
    public void alignBookToBottom() {
        View btnBook = findViewById(R.id.inflater_myfavourites_btn_book);
        // The cast holds because the button is a child of this RelativeLayout. addRule changes the
        // existing params, and setLayoutParams then asks for a new layout so the move takes
        // effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnBook.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnBook.setLayoutParams(layoutParams);
    }
}
